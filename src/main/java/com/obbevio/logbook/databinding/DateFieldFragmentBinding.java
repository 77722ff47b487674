/*
 * Binds the date field layout: a TextView with the field name and a Button showing the value,
 * under a LinearLayout root. inflate builds the tree and defers to bind, which finds field_name,
 * then field_value, and throws naming the first missing.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class DateFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldName;

  /**
   * The value is shown on a Button, not an editable text view. This binding attaches no click
   * handling to it.
   */
  @NonNull
  public final Button fieldValue;

  private DateFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView fieldName,
      @NonNull Button fieldValue) {
    this.rootView = rootView;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. When attachToParent is true the root
    // is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.date_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFieldFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_value;
      Button fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      return new DateFieldFragmentBinding((LinearLayout) rootView, fieldName, fieldValue);
    }
    // getResourceName gives the full name of the missing id, or throws Resources.NotFoundException
    // if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
