/*
 * Wraps the aircraft_category_fragment layout, whose whole content is one Button serving as root.
 * There are no child ids to look up, so bind only guards against null and casts, and getRoot
 * returns that Button.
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

public final class AircraftCategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private AircraftCategoryFragmentBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new Button is the returned root. The addView below, used
    // only when attachToParent is true, needs parent to be non-null.
    View root = inflater.inflate(R.layout.aircraft_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftCategoryFragmentBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is only an annotation. The message is the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast expects the root to be a Button and throws a ClassCastException for any other view.
    return new AircraftCategoryFragmentBinding((Button) rootView);
  }
}
