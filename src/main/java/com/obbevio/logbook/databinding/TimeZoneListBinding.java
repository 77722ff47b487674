/*
 * Binds the time_zone_list layout, whose root is itself a RecyclerView, exposed both through
 * getRoot() and the timeZoneList field. inflate passes the inflated root to bind, which performs
 * no child lookup and only casts the root.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class TimeZoneListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView timeZoneList;

  private TimeZoneListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView timeZoneList) {
    this.rootView = rootView;
    this.timeZoneList = timeZoneList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_zone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneListBinding bind(@NonNull View rootView) {
    // A null root is refused here by name, because the cast below would let it through. A root of
    // another view class fails that cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView timeZoneList = (RecyclerView) rootView;

    return new TimeZoneListBinding((RecyclerView) rootView, timeZoneList);
  }
}
