/*
 * Binds the aircraft_list_filter layout, a FrameLayout root around a single EditText, to a typed
 * field. Either inflate variant inflates the layout and passes the root to bind. bind looks up the
 * one required view and throws NullPointerException naming its id if it is absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AircraftListFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText aircraftFilter;

  private AircraftListFilterBinding(@NonNull FrameLayout rootView,
      @NonNull EditText aircraftFilter) {
    this.rootView = rootView;
    this.aircraftFilter = aircraftFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's own root instead of parent. When
    // attachToParent is set, the root is added to parent on the next lines, and parent must then
    // be supplied.
    View root = inflater.inflate(R.layout.aircraft_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftListFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aircraft_filter;
      EditText aircraftFilter = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilter == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AircraftListFilterBinding((FrameLayout) rootView, aircraftFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
