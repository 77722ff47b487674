/*
 * Binds the single durations TextView of a flight row section that is inflated into, and rooted
 * at, the given parent.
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

public final class FlightRowDurationsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView flightDurations;

  private FlightRowDurationsBinding(@NonNull View rootView, @NonNull TextView flightDurations) {
    this.rootView = rootView;
    this.flightDurations = flightDurations;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightRowDurationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is both the inflation target and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.flight_row_durations, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightRowDurationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view the labeled block has a single exit: either the TextView is found
      // and wrapped, or its resource name goes into the NullPointerException message.
      id = R.id.flight_durations;
      TextView flightDurations = ViewBindings.findChildViewById(rootView, id);
      if (flightDurations == null) {
        break missingId;
      }

      return new FlightRowDurationsBinding(rootView, flightDurations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
