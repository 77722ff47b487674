/*
 * Wraps the select_flight_activity layout, whose root is itself a ListView, so the root and the
 * list field refer to the same view. The one-argument inflate delegates to the three-argument
 * form, which inflates the layout, optionally attaches it and hands it to bind.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class SelectFlightActivityBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView list;

  private SelectFlightActivityBinding(@NonNull ListView rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFlightActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFlightActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_flight_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFlightActivityBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime, and casting null would not
    // fail, so without this check a binding with null fields could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the whole root is the list; a root that is not a ListView
    // throws ClassCastException here.
    ListView list = (ListView) rootView;

    return new SelectFlightActivityBinding((ListView) rootView, list);
  }
}
