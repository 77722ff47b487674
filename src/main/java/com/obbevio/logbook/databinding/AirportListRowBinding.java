/*
 * Binds one airport list row: a LinearLayout with TextViews for code, name and city, plus two
 * ImageViews, airport_details and current_airport_indicator. inflate builds the row from
 * airport_list_row and calls bind, which finds the five children by id in a fixed order and throws
 * NullPointerException naming the first absent one.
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

public final class AirportListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView airportCity;

  @NonNull
  public final TextView airportCode;

  @NonNull
  public final ImageView airportDetails;

  @NonNull
  public final TextView airportName;

  @NonNull
  public final ImageView currentAirportIndicator;

  private AirportListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView airportCity,
      @NonNull TextView airportCode, @NonNull ImageView airportDetails,
      @NonNull TextView airportName, @NonNull ImageView currentAirportIndicator) {
    this.rootView = rootView;
    this.airportCity = airportCity;
    this.airportCode = airportCode;
    this.airportDetails = airportDetails;
    this.airportName = airportName;
    this.currentAirportIndicator = currentAirportIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is an AdapterView such as a ListView, attachToParent must be false, because
   * AdapterView.addView throws UnsupportedOperationException; the row still gets layout parameters
   * from parent.
   */
  @NonNull
  public static AirportListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row's LinearLayout, which bind casts, rather than
    // parent.
    View root = inflater.inflate(R.layout.airport_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a row view that was inflated earlier; it re-runs all five lookups on that
   * view each time.
   */
  @NonNull
  public static AirportListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order: city, code, details, name, indicator. With both code and name
      // missing, the message names airport_code.
      id = R.id.airport_city;
      TextView airportCity = ViewBindings.findChildViewById(rootView, id);
      if (airportCity == null) {
        break missingId;
      }

      id = R.id.airport_code;
      TextView airportCode = ViewBindings.findChildViewById(rootView, id);
      if (airportCode == null) {
        break missingId;
      }

      id = R.id.airport_details;
      ImageView airportDetails = ViewBindings.findChildViewById(rootView, id);
      if (airportDetails == null) {
        break missingId;
      }

      id = R.id.airport_name;
      TextView airportName = ViewBindings.findChildViewById(rootView, id);
      if (airportName == null) {
        break missingId;
      }

      id = R.id.current_airport_indicator;
      ImageView currentAirportIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentAirportIndicator == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root.
      return new AirportListRowBinding((LinearLayout) rootView, airportCity, airportCode,
          airportDetails, airportName, currentAirportIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
