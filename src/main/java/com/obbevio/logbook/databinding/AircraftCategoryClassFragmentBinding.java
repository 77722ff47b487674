/*
 * Wraps the aircraft_category_class_fragment layout, whose root is a single Button with no bound
 * children. Callers use inflate to build it, or bind on an existing view, and get back a binding
 * that only exposes that root.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class AircraftCategoryClassFragmentBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private AircraftCategoryClassFragmentBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftCategoryClassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftCategoryClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the Button itself comes back for bind. Attaching is left to addView
    // below, which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.aircraft_category_class_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftCategoryClassFragmentBinding bind(@NonNull View rootView) {
    // A null root passed despite @NonNull is caught here and reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Button throws a ClassCastException at this cast.
    return new AircraftCategoryClassFragmentBinding((Button) rootView);
  }
}
