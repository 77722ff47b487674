/*
 * Binds the string filter layout, a TextView naming the field and an EditText for the text to
 * match, under a LinearLayout root. Both inflate overloads reach bind, which checks the name view
 * before the value view and throws naming the first missing one. A constructed binding therefore
 * has both views present.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CustomStringFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customStringFieldName;

  /**
   * Exposes the raw editable text. This binding applies no trimming or matching rules to it.
   */
  @NonNull
  public final EditText customStringFieldValue;

  private CustomStringFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customStringFieldName, @NonNull EditText customStringFieldValue) {
    this.rootView = rootView;
    this.customStringFieldName = customStringFieldName;
    this.customStringFieldValue = customStringFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStringFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStringFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. The manual addView below
    // runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_string_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStringFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_string_field_name;
      TextView customStringFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customStringFieldName == null) {
        break missingId;
      }

      id = R.id.custom_string_field_value;
      EditText customStringFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customStringFieldValue == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws a ClassCastException for a
      // non-LinearLayout root.
      return new CustomStringFilterViewBinding((LinearLayout) rootView, customStringFieldName,
          customStringFieldValue);
    }
    // Converts the id to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
