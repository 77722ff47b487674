/*
 * Binds the aircraft model list screen, whose FrameLayout root holds a list view and a placeholder
 * stub under the platform's android.R list and empty ids. Both inflate methods delegate to bind,
 * which throws a NullPointerException naming the first id it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AircraftModelListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This reference is still a ViewStub at bind time. Once the stub is inflated it removes itself
   * from the hierarchy, so this reference no longer points at a visible view.
   */
  @NonNull
  public final ViewStub empty;

  @NonNull
  public final ListView list;

  private AircraftModelListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub empty, @NonNull ListView list) {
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
  public static AircraftModelListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftModelListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned, then adds it to parent if
    // asked; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.aircraft_model_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftModelListActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = android.R.id.empty;
      ViewStub empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new AircraftModelListActivityBinding((FrameLayout) rootView, empty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
