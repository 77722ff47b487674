/*
 * Binds the aircraft_list_activity layout, a FrameLayout root holding a ListView and a second
 * FrameLayout, to typed fields. inflate creates the views and hands the root to bind. bind checks
 * that both ids are present before building the binding, or throws, naming the first one that is
 * absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AircraftListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ListView list;

  private AircraftListActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout empty,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's own root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.aircraft_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both ids come from android.R rather than the app's R. The layout must therefore declare
      // them with the @android:id/ prefix, and a missing one is reported under the android
      // package.
      id = android.R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new AircraftListActivityBinding((FrameLayout) rootView, empty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
