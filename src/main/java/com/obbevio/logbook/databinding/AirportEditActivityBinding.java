/*
 * Binds the airport edit screen to code. inflate builds a view tree from the airport_edit_activity
 * layout and hands its root to bind. bind looks up sixteen child views by id and passes them, with
 * the ScrollView root, to the private constructor, which stores them as public final fields.
 * Callers that already hold an inflated tree can call bind directly. Every route ends in bind, so
 * all routes share its lookup order and its failure, and the fields keep pointing at the views
 * found when bind ran.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.airports.LocationCoordinateEditView;
import com.obbevio.logbook.widget.NumericEditText;
import com.obbevio.logbook.widget.SpinnerButton;

/**
 * Every public field is final and set once, so a binding cannot be repointed at another tree; bind
 * a new instance instead.
 */
public final class AirportEditActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText airportCity;

  @NonNull
  public final Button airportCountry;

  @NonNull
  public final NumericEditText airportElevation;

  @NonNull
  public final EditText airportFaaId;

  @NonNull
  public final EditText airportIata;

  @NonNull
  public final EditText airportIcao;

  @NonNull
  public final CheckBox airportIsTowered;

  @NonNull
  public final LocationCoordinateEditView airportLat;

  @NonNull
  public final LocationCoordinateEditView airportLng;

  @NonNull
  public final ConstraintLayout airportMapContainer;

  @NonNull
  public final EditText airportName;

  @NonNull
  public final Button airportTimeZone;

  @NonNull
  public final SpinnerButton airportType;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final Guideline mapCenterVertical;

  @NonNull
  public final Button sendAirportInfo;

  /**
   * Private so that bind is the only way to create an instance, which means every instance has
   * passed all sixteen null checks.
   */
  private AirportEditActivityBinding(@NonNull ScrollView rootView, @NonNull EditText airportCity,
      @NonNull Button airportCountry, @NonNull NumericEditText airportElevation,
      @NonNull EditText airportFaaId, @NonNull EditText airportIata, @NonNull EditText airportIcao,
      @NonNull CheckBox airportIsTowered, @NonNull LocationCoordinateEditView airportLat,
      @NonNull LocationCoordinateEditView airportLng, @NonNull ConstraintLayout airportMapContainer,
      @NonNull EditText airportName, @NonNull Button airportTimeZone,
      @NonNull SpinnerButton airportType, @NonNull FragmentContainerView map,
      @NonNull Guideline mapCenterVertical, @NonNull Button sendAirportInfo) {
    this.rootView = rootView;
    this.airportCity = airportCity;
    this.airportCountry = airportCountry;
    this.airportElevation = airportElevation;
    this.airportFaaId = airportFaaId;
    this.airportIata = airportIata;
    this.airportIcao = airportIcao;
    this.airportIsTowered = airportIsTowered;
    this.airportLat = airportLat;
    this.airportLng = airportLng;
    this.airportMapContainer = airportMapContainer;
    this.airportName = airportName;
    this.airportTimeZone = airportTimeZone;
    this.airportType = airportType;
    this.map = map;
    this.mapCenterVertical = mapCenterVertical;
    this.sendAirportInfo = sendAirportInfo;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the top element's
   * layout_ attributes are not applied until the root is added to a container.
   */
  @NonNull
  public static AirportEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, which bind expects,
    // rather than parent. parent is passed only so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.airport_edit_activity, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException before bind runs. Because attaching comes first, a later failure in
    // bind leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportEditActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null, for the message below.
    int id;
    // Each failed lookup breaks out of this block to the exception. Control only leaves the block
    // normally through the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.airport_city;
      // findChildViewById searches the views below rootView, not rootView itself. A view with this
      // id but of another class is not reported as missing; instead, the assignment to the typed
      // variable throws ClassCastException.
      EditText airportCity = ViewBindings.findChildViewById(rootView, id);
      if (airportCity == null) {
        break missingId;
      }

      id = R.id.airport_country;
      Button airportCountry = ViewBindings.findChildViewById(rootView, id);
      if (airportCountry == null) {
        break missingId;
      }

      id = R.id.airport_elevation;
      NumericEditText airportElevation = ViewBindings.findChildViewById(rootView, id);
      if (airportElevation == null) {
        break missingId;
      }

      id = R.id.airport_faaId;
      EditText airportFaaId = ViewBindings.findChildViewById(rootView, id);
      if (airportFaaId == null) {
        break missingId;
      }

      id = R.id.airport_iata;
      EditText airportIata = ViewBindings.findChildViewById(rootView, id);
      if (airportIata == null) {
        break missingId;
      }

      id = R.id.airport_icao;
      EditText airportIcao = ViewBindings.findChildViewById(rootView, id);
      if (airportIcao == null) {
        break missingId;
      }

      id = R.id.airport_is_towered;
      CheckBox airportIsTowered = ViewBindings.findChildViewById(rootView, id);
      if (airportIsTowered == null) {
        break missingId;
      }

      id = R.id.airport_lat;
      LocationCoordinateEditView airportLat = ViewBindings.findChildViewById(rootView, id);
      if (airportLat == null) {
        break missingId;
      }

      id = R.id.airport_lng;
      LocationCoordinateEditView airportLng = ViewBindings.findChildViewById(rootView, id);
      if (airportLng == null) {
        break missingId;
      }

      id = R.id.airport_map_container;
      ConstraintLayout airportMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportMapContainer == null) {
        break missingId;
      }

      id = R.id.airport_name;
      EditText airportName = ViewBindings.findChildViewById(rootView, id);
      if (airportName == null) {
        break missingId;
      }

      id = R.id.airport_time_zone;
      Button airportTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (airportTimeZone == null) {
        break missingId;
      }

      id = R.id.airport_type;
      SpinnerButton airportType = ViewBindings.findChildViewById(rootView, id);
      if (airportType == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_center_vertical;
      Guideline mapCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterVertical == null) {
        break missingId;
      }

      id = R.id.send_airport_info;
      Button sendAirportInfo = ViewBindings.findChildViewById(rootView, id);
      if (sendAirportInfo == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a ScrollView; any other root throws ClassCastException
      // even when all sixteen children were found.
      return new AirportEditActivityBinding((ScrollView) rootView, airportCity, airportCountry,
          airportElevation, airportFaaId, airportIata, airportIcao, airportIsTowered, airportLat,
          airportLng, airportMapContainer, airportName, airportTimeZone, airportType, map,
          mapCenterVertical, sendAirportInfo);
    }
    // Converts the numeric id to its full name in package:type/entry form, ending for example in
    // id/airport_name, so the message says which view is absent. When several are absent, only the
    // first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
