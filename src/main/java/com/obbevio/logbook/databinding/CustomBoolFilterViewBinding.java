/*
 * Binds the bool filter layout, a LinearLayout holding two check boxes, and exposes them as typed
 * fields. Either inflate overload builds the tree and calls bind. bind looks up the set box, then
 * the unset box, and throws naming the first one absent.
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

/**
 * Only bind creates instances, so both CheckBox fields are non-null.
 */
public final class CustomBoolFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with customBoolFieldUnset. Nothing in this binding links their checked states, so both
   * may be checked at once unless a caller prevents it.
   */
  @NonNull
  public final CheckBox customBoolFieldSet;

  @NonNull
  public final CheckBox customBoolFieldUnset;

  private CustomBoolFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox customBoolFieldSet, @NonNull CheckBox customBoolFieldUnset) {
    this.rootView = rootView;
    this.customBoolFieldSet = customBoolFieldSet;
    this.customBoolFieldUnset = customBoolFieldUnset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBoolFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBoolFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching is done by hand
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_bool_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBoolFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_bool_field_set;
      CheckBox customBoolFieldSet = ViewBindings.findChildViewById(rootView, id);
      if (customBoolFieldSet == null) {
        break missingId;
      }

      id = R.id.custom_bool_field_unset;
      CheckBox customBoolFieldUnset = ViewBindings.findChildViewById(rootView, id);
      if (customBoolFieldUnset == null) {
        break missingId;
      }

      return new CustomBoolFilterViewBinding((LinearLayout) rootView, customBoolFieldSet,
          customBoolFieldUnset);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
