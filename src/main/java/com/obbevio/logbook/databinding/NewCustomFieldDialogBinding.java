/*
 * Wraps the new_custom_field_dialog layout: a LinearLayout root with an EditText for the field
 * name and a SpinnerButton for the field type, both looked up by id and kept as final fields.
 * inflate builds the layout and passes its root to bind. bind returns a binding only when both
 * views are present, and otherwise throws naming the missing id.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class NewCustomFieldDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customFieldName;

  /**
   * SpinnerButton comes from the widget package. The view declared with this id must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpinnerButton customFieldType;

  private NewCustomFieldDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customFieldName, @NonNull SpinnerButton customFieldType) {
    this.rootView = rootView;
    this.customFieldName = customFieldName;
    this.customFieldType = customFieldType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCustomFieldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomFieldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view, and addView does so below when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.new_custom_field_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCustomFieldDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // custom_field_name is looked up before custom_field_type, so if both are absent the error
    // names custom_field_name.
    missingId: {
      id = R.id.custom_field_name;
      EditText customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      id = R.id.custom_field_type;
      SpinnerButton customFieldType = ViewBindings.findChildViewById(rootView, id);
      if (customFieldType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeeded.
      return new NewCustomFieldDialogBinding((LinearLayout) rootView, customFieldName,
          customFieldType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
