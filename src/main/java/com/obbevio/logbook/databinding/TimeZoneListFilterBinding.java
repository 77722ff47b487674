/*
 * Binds the time_zone_list_filter layout, a single EditText that serves as both the root and the
 * timeZoneFilter field. inflate passes the inflated view to bind, which checks it for null and
 * casts it, with no id lookups, so no missing-view error can arise.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class TimeZoneListFilterBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText timeZoneFilter;

  private TimeZoneListFilterBinding(@NonNull EditText rootView, @NonNull EditText timeZoneFilter) {
    this.rootView = rootView;
    this.timeZoneFilter = timeZoneFilter;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places getRoot() in a hierarchy
    // itself. Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_zone_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneListFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EditText timeZoneFilter = (EditText) rootView;

    return new TimeZoneListFilterBinding((EditText) rootView, timeZoneFilter);
  }
}
