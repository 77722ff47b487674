/*
 * Binds route_filter_fragment, whose root is itself the EditText, so bind looks up no children: it
 * casts the root and stores the same object as both rootView and routeFilterAirports. inflate
 * builds the tree and passes its root straight to bind.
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

public final class RouteFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText routeFilterAirports;

  private RouteFilterFragmentBinding(@NonNull EditText rootView,
      @NonNull EditText routeFilterAirports) {
    this.rootView = rootView;
    this.routeFilterAirports = routeFilterAirports;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFilterFragmentBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, since no child lookup would otherwise
    // touch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an EditText throws ClassCastException here; getRoot and the field
    // return the identical view.
    EditText routeFilterAirports = (EditText) rootView;

    return new RouteFilterFragmentBinding((EditText) rootView, routeFilterAirports);
  }
}
