/*
 * Binds the filter bar: an image for cancelling the filter and a description label inside a
 * LinearLayout root. Both inflate overloads end in bind. bind finds the two views by id, cancel
 * first, and throws a NullPointerException naming the first one missing.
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

/**
 * Keeps no state beyond the root and two view references, each set once at construction.
 */
public final class FlightFilterBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelFilter;

  @NonNull
  public final TextView filterDescription;

  private FlightFilterBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelFilter, @NonNull TextView filterDescription) {
    this.rootView = rootView;
    this.cancelFilter = cancelFilter;
    this.filterDescription = filterDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightFilterBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightFilterBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment makes inflate return the layout root rather than parent, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.flight_filter_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightFilterBarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_filter;
      ImageView cancelFilter = ViewBindings.findChildViewById(rootView, id);
      if (cancelFilter == null) {
        break missingId;
      }

      id = R.id.filter_description;
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      // Here both ids have resolved. If filter_description were missing instead, id would hold it,
      // and the cancel view found earlier would be dropped with the throw.
      return new FlightFilterBarViewBinding((LinearLayout) rootView, cancelFilter,
          filterDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
