/*
 * Binds the flight list screen. Its root is a DrawerLayout containing a frame, a list, a
 * navigation drawer list, two notification views, a filter bar and a stub for help content.
 * inflate builds the tree and passes it to bind. bind takes the drawer from the root by cast, then
 * resolves the other seven views by id in order and stops at the first one missing.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.FlightFilterBarView;
import com.obbevio.logbook.widget.FlightListNotificationView;

public final class FlightListActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as the private rootView, exposed publicly under its id name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FlightFilterBarView filterSummary;

  /**
   * Holds the ViewStub placeholder. Inflating a stub replaces it in the layout, but this final
   * field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub flightListHelp;

  @NonNull
  public final FrameLayout flightListRoot;

  @NonNull
  public final FlightListNotificationView flightsNotification;

  /**
   * Looked up by the platform id android.R.id.list rather than an app id, so the layout must
   * declare its list with that id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ListView navDrawerList;

  @NonNull
  public final FlightListNotificationView productNotification;

  private FlightListActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FlightFilterBarView filterSummary,
      @NonNull ViewStub flightListHelp, @NonNull FrameLayout flightListRoot,
      @NonNull FlightListNotificationView flightsNotification, @NonNull ListView list,
      @NonNull ListView navDrawerList, @NonNull FlightListNotificationView productNotification) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.filterSummary = filterSummary;
    this.flightListHelp = flightListHelp;
    this.flightListRoot = flightListRoot;
    this.flightsNotification = flightsNotification;
    this.list = list;
    this.navDrawerList = navDrawerList;
    this.productNotification = productNotification;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flight_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightListActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is the drawer itself, and the id lookup searches beneath the root, so the drawer
      // is taken by cast. The cast throws ClassCastException if the layout root is of another
      // type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_summary;
      FlightFilterBarView filterSummary = ViewBindings.findChildViewById(rootView, id);
      if (filterSummary == null) {
        break missingId;
      }

      id = R.id.flight_list_help;
      ViewStub flightListHelp = ViewBindings.findChildViewById(rootView, id);
      if (flightListHelp == null) {
        break missingId;
      }

      id = R.id.flight_list_root;
      FrameLayout flightListRoot = ViewBindings.findChildViewById(rootView, id);
      if (flightListRoot == null) {
        break missingId;
      }

      id = R.id.flights_notification;
      FlightListNotificationView flightsNotification = ViewBindings.findChildViewById(rootView, id);
      if (flightsNotification == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from android.R. A failure here is still resolved by
      // getResourceName, under the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nav_drawer_list;
      ListView navDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerList == null) {
        break missingId;
      }

      id = R.id.product_notification;
      FlightListNotificationView productNotification = ViewBindings.findChildViewById(rootView, id);
      if (productNotification == null) {
        break missingId;
      }

      // With every id found, the root is cast again for the private field, so drawerLayout and
      // getRoot return the same instance.
      return new FlightListActivityBinding((DrawerLayout) rootView, drawerLayout, filterSummary,
          flightListHelp, flightListRoot, flightsNotification, list, navDrawerList,
          productNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
