/*
 * Binds the aircraft_list_item layout, a LinearLayout root with an ImageView and two TextViews, to
 * typed fields. inflate creates the row and passes it to bind, and callers that already hold an
 * inflated row can call bind directly. bind checks the three ids in order, aircraft_photo, ident,
 * then model, and builds the binding only if all are found; otherwise it throws, naming the first
 * one missing.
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

public final class AircraftListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aircraftPhoto;

  @NonNull
  public final TextView ident;

  @NonNull
  public final TextView model;

  private AircraftListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView aircraftPhoto,
      @NonNull TextView ident, @NonNull TextView model) {
    this.rootView = rootView;
    this.aircraftPhoto = aircraftPhoto;
    this.ident = ident;
    this.model = model;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aircraft_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all three id lookups, so a caller that reuses the same row view can keep one
   * binding instead of calling bind again.
   */
  @NonNull
  public static AircraftListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aircraft_photo;
      ImageView aircraftPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhoto == null) {
        break missingId;
      }

      id = R.id.ident;
      TextView ident = ViewBindings.findChildViewById(rootView, id);
      if (ident == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      return new AircraftListItemBinding((LinearLayout) rootView, aircraftPhoto, ident, model);
    }
    // id still holds the lookup that failed. A row that has aircraft_photo and ident but lacks
    // model therefore yields a message naming model.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
