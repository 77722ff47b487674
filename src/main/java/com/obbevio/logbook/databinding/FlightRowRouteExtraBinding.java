/*
 * Binds the route and extra-info TextViews of a flight row section held inside a given parent,
 * with the parent acting as the binding root.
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

public final class FlightRowRouteExtraBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView flightExtra;

  @NonNull
  public final TextView route;

  private FlightRowRouteExtraBinding(@NonNull View rootView, @NonNull TextView flightExtra,
      @NonNull TextView route) {
    this.rootView = rootView;
    this.flightExtra = flightExtra;
    this.route = route;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightRowRouteExtraBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent so both TextViews become its descendants, which lets bind(parent) find
    // them.
    inflater.inflate(R.layout.flight_row_route_extra, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightRowRouteExtraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flight_extra is looked up before route, and whichever is missing first sets id; for
      // example, a layout lacking only route throws with route's resource name.
      id = R.id.flight_extra;
      TextView flightExtra = ViewBindings.findChildViewById(rootView, id);
      if (flightExtra == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      return new FlightRowRouteExtraBinding(rootView, flightExtra, route);
    }
    // getResourceName converts the numeric id back to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
