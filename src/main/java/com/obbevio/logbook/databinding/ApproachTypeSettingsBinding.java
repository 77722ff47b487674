/*
 * Wraps the approach_type_settings layout, a LinearLayout root holding one CheckBox, so callers
 * reach that box through a typed field instead of repeated lookups. Both inflate overloads funnel
 * into bind, which finds the box and either builds the binding or throws with the name of the
 * missing ID.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class ApproachTypeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox approachTypeIsPrecision;

  private ApproachTypeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox approachTypeIsPrecision) {
    this.rootView = rootView;
    this.approachTypeIsPrecision = approachTypeIsPrecision;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproachTypeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives the inflated tree default layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproachTypeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching happens
    // next, and bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.approach_type_settings, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproachTypeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.approach_type_is_precision;
      CheckBox approachTypeIsPrecision = ViewBindings.findChildViewById(rootView, id);
      if (approachTypeIsPrecision == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type fails here with a
      // ClassCastException.
      return new ApproachTypeSettingsBinding((LinearLayout) rootView, approachTypeIsPrecision);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
