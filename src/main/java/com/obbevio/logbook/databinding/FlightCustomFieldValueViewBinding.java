/*
 * Binds the custom-field value row: it inflates the layout or takes an existing tree, finds the
 * name label, three text editors and a checkbox by id, and keeps typed references to them. Both
 * inflate overloads end in bind. bind checks the views in a fixed order and throws on the first
 * one it cannot find, so a returned binding has every field set. The root must be a LinearLayout,
 * because bind casts it to that type.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

/**
 * Instances come only from inflate or bind, because the constructor is private, so no binding
 * exists without the lookup checks.
 */
public final class FlightCustomFieldValueViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox customFieldBoolValue;

  @NonNull
  public final EditText customFieldDecimalValue;

  @NonNull
  public final EditText customFieldIntValue;

  @NonNull
  public final TextView customFieldName;

  @NonNull
  public final EditText customFieldStringValue;

  private FlightCustomFieldValueViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox customFieldBoolValue, @NonNull EditText customFieldDecimalValue,
      @NonNull EditText customFieldIntValue, @NonNull TextView customFieldName,
      @NonNull EditText customFieldStringValue) {
    this.rootView = rootView;
    this.customFieldBoolValue = customFieldBoolValue;
    this.customFieldDecimalValue = customFieldDecimalValue;
    this.customFieldIntValue = customFieldIntValue;
    this.customFieldName = customFieldName;
    this.customFieldStringValue = customFieldStringValue;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightCustomFieldValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightCustomFieldValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent while still returning the layout's own root, which bind needs. With true it would
    // return parent instead. When attachToParent is true, parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.flight_custom_field_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightCustomFieldValueViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_field_bool_value;
      CheckBox customFieldBoolValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldBoolValue == null) {
        break missingId;
      }

      id = R.id.custom_field_decimal_value;
      EditText customFieldDecimalValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldDecimalValue == null) {
        break missingId;
      }

      id = R.id.custom_field_int_value;
      EditText customFieldIntValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldIntValue == null) {
        break missingId;
      }

      id = R.id.custom_field_name;
      TextView customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      id = R.id.custom_field_string_value;
      EditText customFieldStringValue = ViewBindings.findChildViewById(rootView, id);
      if (customFieldStringValue == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. For example, if the int editor is absent, id
      // still holds custom_field_int_value at the break, the name and string lookups never run,
      // and the exception names that id.
      return new FlightCustomFieldValueViewBinding((LinearLayout) rootView, customFieldBoolValue,
          customFieldDecimalValue, customFieldIntValue, customFieldName, customFieldStringValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
