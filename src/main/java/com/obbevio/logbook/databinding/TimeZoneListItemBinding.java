/*
 * Binds the time_zone_list_item layout: a LinearLayout root holding the time_zone_city_country and
 * time_zone_name_offset TextViews. inflate builds the tree and passes its root to bind. bind looks
 * both views up by id and returns an instance with every field set, or throws NullPointerException
 * naming the id it could not find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TimeZoneListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeZoneCityCountry;

  @NonNull
  public final TextView timeZoneNameOffset;

  private TimeZoneListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeZoneCityCountry, @NonNull TextView timeZoneNameOffset) {
    this.rootView = rootView;
    this.timeZoneCityCountry = timeZoneCityCountry;
    this.timeZoneNameOffset = timeZoneNameOffset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so bind receives the item's own
    // LinearLayout. With attachToParent true the view is added afterwards, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.time_zone_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    // The city and country view is checked first, so if both views are missing, the message names
    // time_zone_city_country.
    missingId: {
      id = R.id.time_zone_city_country;
      TextView timeZoneCityCountry = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneCityCountry == null) {
        break missingId;
      }

      id = R.id.time_zone_name_offset;
      TextView timeZoneNameOffset = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneNameOffset == null) {
        break missingId;
      }

      return new TimeZoneListItemBinding((LinearLayout) rootView, timeZoneCityCountry,
          timeZoneNameOffset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
