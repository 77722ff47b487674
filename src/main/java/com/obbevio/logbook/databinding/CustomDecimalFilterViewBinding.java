/*
 * Binds the decimal filter layout, which pairs a label TextView with an EditText for the value
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind checks for
 * the name view first and the value view second, throwing on the first one missing. After a
 * successful bind both fields are non-null.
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

public final class CustomDecimalFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDecimalFieldName;

  /**
   * Holds the user's input as text. This binding does no parsing or range checking of the decimal.
   */
  @NonNull
  public final EditText customDecimalFieldValue;

  private CustomDecimalFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDecimalFieldName, @NonNull EditText customDecimalFieldValue) {
    this.rootView = rootView;
    this.customDecimalFieldName = customDecimalFieldName;
    this.customDecimalFieldValue = customDecimalFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDecimalFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDecimalFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned. The parent, if given, only supplies
    // layout parameters until the root is added to it below.
    View root = inflater.inflate(R.layout.custom_decimal_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDecimalFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_decimal_field_name;
      TextView customDecimalFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customDecimalFieldName == null) {
        break missingId;
      }

      id = R.id.custom_decimal_field_value;
      // Reached only once the name view was found, so a message naming custom_decimal_field_value
      // means the label exists but the input does not.
      EditText customDecimalFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customDecimalFieldValue == null) {
        break missingId;
      }

      return new CustomDecimalFilterViewBinding((LinearLayout) rootView, customDecimalFieldName,
          customDecimalFieldValue);
    }
    // getResourceName gives the full package, type and entry name of the id, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
