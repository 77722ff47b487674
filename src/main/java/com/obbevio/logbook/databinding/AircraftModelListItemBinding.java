/*
 * Binds one row layout of the aircraft model list: a LinearLayout holding two text views and an
 * image view. A row can be inflated with a parent, so its layout parameters come from that
 * container, or an existing row can be bound again with bind. Either way all three views must be
 * present, or a NullPointerException names the first missing id.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AircraftModelListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aircraftModelId;

  @NonNull
  public final TextView aircraftModelInfo;

  @NonNull
  public final ImageView aircraftModelPhoto;

  private AircraftModelListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aircraftModelId, @NonNull TextView aircraftModelInfo,
      @NonNull ImageView aircraftModelPhoto) {
    this.rootView = rootView;
    this.aircraftModelId = aircraftModelId;
    this.aircraftModelInfo = aircraftModelInfo;
    this.aircraftModelPhoto = aircraftModelPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftModelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent given and attachToParent false, the row receives layout parameters built from
   * parent but is not added to it.
   */
  @NonNull
  public static AircraftModelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aircraft_model_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown, so when several views are absent only the first of id, info
   * and photo is reported.
   */
  @NonNull
  public static AircraftModelListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.aircraft_model_id;
      TextView aircraftModelId = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModelId == null) {
        break missingId;
      }

      id = R.id.aircraft_model_info;
      TextView aircraftModelInfo = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModelInfo == null) {
        break missingId;
      }

      id = R.id.aircraft_model_photo;
      ImageView aircraftModelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModelPhoto == null) {
        break missingId;
      }

      // Each call creates a new binding object; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AircraftModelListItemBinding((LinearLayout) rootView, aircraftModelId,
          aircraftModelInfo, aircraftModelPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
