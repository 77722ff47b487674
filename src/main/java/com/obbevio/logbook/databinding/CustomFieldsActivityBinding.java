/*
 * Binds the custom fields screen: a ScrollView root containing an AddCustomFieldButton and a
 * LinearLayout named fields. inflate defers to bind, which finds add_field and then fields and
 * throws naming the first one missing.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.AddCustomFieldButton;

public final class CustomFieldsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddCustomFieldButton addField;

  /**
   * The container itself. The binding holds only this LinearLayout, not any child views added to
   * it later.
   */
  @NonNull
  public final LinearLayout fields;

  private CustomFieldsActivityBinding(@NonNull ScrollView rootView,
      @NonNull AddCustomFieldButton addField, @NonNull LinearLayout fields) {
    this.rootView = rootView;
    this.addField = addField;
    this.fields = fields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the ScrollView root is what bind receives. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fields_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_field;
      // The view under add_field must be an AddCustomFieldButton, or this assignment throws a
      // ClassCastException.
      AddCustomFieldButton addField = ViewBindings.findChildViewById(rootView, id);
      if (addField == null) {
        break missingId;
      }

      id = R.id.fields;
      LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      return new CustomFieldsActivityBinding((ScrollView) rootView, addField, fields);
    }
    // The id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
