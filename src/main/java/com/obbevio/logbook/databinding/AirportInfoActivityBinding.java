/*
 * Binds the airport details screen. inflate builds a tree from the airport_info_activity layout
 * and passes it to bind, which finds sixteen child views by id and hands them, with the ScrollView
 * root, to the private constructor that keeps them as public final fields. The fields cover
 * TextViews for name, code, city, country, elevation, coordinates and time zone, and the layouts
 * that hold several of those. They also include an EditText for notes and an ImageView with a
 * ProgressBar and a container for a photo. Every route ends in bind, so a missing or wrongly typed
 * view fails there.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

/**
 * Ids such as airport_city are shared resource constants, as in the edit binding, but here they
 * resolve to TextViews, because bind searches only the tree it is given.
 */
public final class AirportInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView airportCity;

  @NonNull
  public final LinearLayout airportCityCountryContainer;

  @NonNull
  public final TextView airportCode;

  @NonNull
  public final TextView airportCountry;

  @NonNull
  public final TextView airportElevation;

  @NonNull
  public final LinearLayout airportElevationContainer;

  @NonNull
  public final TextView airportLat;

  @NonNull
  public final TextView airportLng;

  @NonNull
  public final LinearLayout airportLocationContainer;

  @NonNull
  public final TextView airportName;

  /**
   * The only editable view in this binding; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText airportNotes;

  @NonNull
  public final ImageView airportPhoto;

  /**
   * airportPhotoContainer is the one ConstraintLayout; the other containers are LinearLayouts. The
   * field types must match the layout, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout airportPhotoContainer;

  @NonNull
  public final ProgressBar airportPhotoProgress;

  @NonNull
  public final TextView airportTimeZone;

  @NonNull
  public final LinearLayout airportTimeZoneContainer;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private AirportInfoActivityBinding(@NonNull ScrollView rootView, @NonNull TextView airportCity,
      @NonNull LinearLayout airportCityCountryContainer, @NonNull TextView airportCode,
      @NonNull TextView airportCountry, @NonNull TextView airportElevation,
      @NonNull LinearLayout airportElevationContainer, @NonNull TextView airportLat,
      @NonNull TextView airportLng, @NonNull LinearLayout airportLocationContainer,
      @NonNull TextView airportName, @NonNull EditText airportNotes,
      @NonNull ImageView airportPhoto, @NonNull ConstraintLayout airportPhotoContainer,
      @NonNull ProgressBar airportPhotoProgress, @NonNull TextView airportTimeZone,
      @NonNull LinearLayout airportTimeZoneContainer) {
    this.rootView = rootView;
    this.airportCity = airportCity;
    this.airportCityCountryContainer = airportCityCountryContainer;
    this.airportCode = airportCode;
    this.airportCountry = airportCountry;
    this.airportElevation = airportElevation;
    this.airportElevationContainer = airportElevationContainer;
    this.airportLat = airportLat;
    this.airportLng = airportLng;
    this.airportLocationContainer = airportLocationContainer;
    this.airportName = airportName;
    this.airportNotes = airportNotes;
    this.airportPhoto = airportPhoto;
    this.airportPhotoContainer = airportPhotoContainer;
    this.airportPhotoProgress = airportPhotoProgress;
    this.airportTimeZone = airportTimeZone;
    this.airportTimeZoneContainer = airportTimeZoneContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout parameters from a parent,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's ScrollView root instead of parent, which bind
    // depends on; parent, if given, only supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.airport_info_activity, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with a ScrollView root and these sixteen ids below it, whether it was
   * inflated here or elsewhere.
   */
  @NonNull
  public static AirportInfoActivityBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.airport_city;
      TextView airportCity = ViewBindings.findChildViewById(rootView, id);
      if (airportCity == null) {
        break missingId;
      }

      id = R.id.airport_city_country_container;
      // A container is checked by its own id, independent of its children, so each child must also
      // be present in its own right.
      LinearLayout airportCityCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportCityCountryContainer == null) {
        break missingId;
      }

      id = R.id.airport_code;
      TextView airportCode = ViewBindings.findChildViewById(rootView, id);
      if (airportCode == null) {
        break missingId;
      }

      id = R.id.airport_country;
      TextView airportCountry = ViewBindings.findChildViewById(rootView, id);
      if (airportCountry == null) {
        break missingId;
      }

      id = R.id.airport_elevation;
      TextView airportElevation = ViewBindings.findChildViewById(rootView, id);
      if (airportElevation == null) {
        break missingId;
      }

      id = R.id.airport_elevation_container;
      LinearLayout airportElevationContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportElevationContainer == null) {
        break missingId;
      }

      id = R.id.airport_lat;
      TextView airportLat = ViewBindings.findChildViewById(rootView, id);
      if (airportLat == null) {
        break missingId;
      }

      id = R.id.airport_lng;
      TextView airportLng = ViewBindings.findChildViewById(rootView, id);
      if (airportLng == null) {
        break missingId;
      }

      id = R.id.airport_location_container;
      LinearLayout airportLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportLocationContainer == null) {
        break missingId;
      }

      id = R.id.airport_name;
      TextView airportName = ViewBindings.findChildViewById(rootView, id);
      if (airportName == null) {
        break missingId;
      }

      id = R.id.airport_notes;
      EditText airportNotes = ViewBindings.findChildViewById(rootView, id);
      if (airportNotes == null) {
        break missingId;
      }

      id = R.id.airport_photo;
      ImageView airportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (airportPhoto == null) {
        break missingId;
      }

      id = R.id.airport_photo_container;
      ConstraintLayout airportPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportPhotoContainer == null) {
        break missingId;
      }

      id = R.id.airport_photo_progress;
      ProgressBar airportPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (airportPhotoProgress == null) {
        break missingId;
      }

      id = R.id.airport_time_zone;
      TextView airportTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (airportTimeZone == null) {
        break missingId;
      }

      id = R.id.airport_time_zone_container;
      LinearLayout airportTimeZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (airportTimeZoneContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the ScrollView cast still throws
      // ClassCastException for a different root.
      return new AirportInfoActivityBinding((ScrollView) rootView, airportCity,
          airportCityCountryContainer, airportCode, airportCountry, airportElevation,
          airportElevationContainer, airportLat, airportLng, airportLocationContainer, airportName,
          airportNotes, airportPhoto, airportPhotoContainer, airportPhotoProgress, airportTimeZone,
          airportTimeZoneContainer);
    }
    // getResourceName gives the id's full resource name, so the exception names the first view
    // missing in lookup order rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets every field be declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
