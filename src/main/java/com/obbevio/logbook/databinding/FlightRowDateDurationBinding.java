/*
 * Binds the date and duration TextViews of a flight row section that is inflated straight into a
 * caller-supplied parent. bind then takes that parent as the root and resolves both children by
 * id.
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

public final class FlightRowDateDurationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView flightDate;

  private FlightRowDateDurationBinding(@NonNull View rootView, @NonNull TextView duration,
      @NonNull TextView flightDate) {
    this.rootView = rootView;
    this.duration = duration;
    this.flightDate = flightDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightRowDateDurationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent with no attach flag adds the inflated views to parent, which is why the next
    // line binds parent rather than a returned view.
    inflater.inflate(R.layout.flight_row_date_duration, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightRowDateDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // duration is checked first, then flight_date, and the exception reports only the first one
      // missing; for example, if both are absent the message names duration.
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.flight_date;
      TextView flightDate = ViewBindings.findChildViewById(rootView, id);
      if (flightDate == null) {
        break missingId;
      }

      return new FlightRowDateDurationBinding(rootView, duration, flightDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
