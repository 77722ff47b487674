/*
 * Binds the airport list screen: a FrameLayout root holding an add button, a ListView, a
 * log-code-only button and its container, and a no_airports LinearLayout. inflate builds the tree
 * from airport_list_activity and calls bind, which finds the five views by id in a fixed order and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

/**
 * Exposes both the logCodeOnly button and the LinearLayout around it as separate fields.
 */
public final class AirportListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addAirport;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button logCodeOnly;

  @NonNull
  public final LinearLayout logCodeOnlyContainer;

  @NonNull
  public final LinearLayout noAirports;

  private AirportListActivityBinding(@NonNull FrameLayout rootView, @NonNull Button addAirport,
      @NonNull ListView list, @NonNull Button logCodeOnly,
      @NonNull LinearLayout logCodeOnlyContainer, @NonNull LinearLayout noAirports) {
    this.rootView = rootView;
    this.addAirport = addAirport;
    this.list = list;
    this.logCodeOnly = logCodeOnly;
    this.logCodeOnlyContainer = logCodeOnlyContainer;
    this.noAirports = noAirports;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root that bind casts; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.airport_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_airport;
      Button addAirport = ViewBindings.findChildViewById(rootView, id);
      if (addAirport == null) {
        break missingId;
      }

      // The ListView carries the platform id android.R.id.list rather than an app id. A layout
      // that gives it an app id therefore fails here, and the error names the view with the
      // android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.log_code_only;
      Button logCodeOnly = ViewBindings.findChildViewById(rootView, id);
      if (logCodeOnly == null) {
        break missingId;
      }

      id = R.id.log_code_only_container;
      LinearLayout logCodeOnlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (logCodeOnlyContainer == null) {
        break missingId;
      }

      id = R.id.no_airports;
      LinearLayout noAirports = ViewBindings.findChildViewById(rootView, id);
      if (noAirports == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even with all five children
      // present.
      return new AirportListActivityBinding((FrameLayout) rootView, addAirport, list, logCodeOnly,
          logCodeOnlyContainer, noAirports);
    }
    // id still holds the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
