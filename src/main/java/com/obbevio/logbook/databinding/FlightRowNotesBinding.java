/*
 * Binds the notes TextView of a flight row section. inflate places the layout's views into the
 * given parent and binds that parent, and bind can also be called on a parent that already holds
 * those views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightRowNotesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView flightNotes;

  private FlightRowNotesBinding(@NonNull View rootView, @NonNull TextView flightNotes) {
    this.rootView = rootView;
    this.flightNotes = flightNotes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightRowNotesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views land in parent, so getRoot on the result returns parent; callers get no fresh view
    // to add anywhere else.
    inflater.inflate(R.layout.flight_row_notes, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightRowNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flight_notes;
      TextView flightNotes = ViewBindings.findChildViewById(rootView, id);
      if (flightNotes == null) {
        break missingId;
      }

      return new FlightRowNotesBinding(rootView, flightNotes);
    }
    // Reached only through break missingId, when flight_notes was not found below rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
