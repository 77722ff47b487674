/*
 * Wraps the location_coordinate_edit_view layout: a LinearLayout root holding a hemisphere Button
 * and an EditText for the coordinate. bind finds both by id and keeps them as final fields.
 * inflate creates the views from the layout and passes the root to bind. bind can also be called
 * on a root inflated elsewhere, as long as it contains both ids.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class LocationCoordinateEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button hemisphere;

  @NonNull
  public final EditText locationCoordinate;

  private LocationCoordinateEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button hemisphere, @NonNull EditText locationCoordinate) {
    this.rootView = rootView;
    this.hemisphere = hemisphere;
    this.locationCoordinate = locationCoordinate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationCoordinateEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationCoordinateEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and addView below does it only when asked. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.location_coordinate_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationCoordinateEditViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // hemisphere is looked up first. If it and location_coordinate are both absent, only
    // hemisphere is reported.
    missingId: {
      id = R.id.hemisphere;
      Button hemisphere = ViewBindings.findChildViewById(rootView, id);
      if (hemisphere == null) {
        break missingId;
      }

      id = R.id.location_coordinate;
      EditText locationCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (locationCoordinate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LocationCoordinateEditViewBinding((LinearLayout) rootView, hemisphere,
          locationCoordinate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
