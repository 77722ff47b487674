/*
 * Binds the spinner_button_field_fragment layout, a LinearLayout holding a TextView for a field's
 * name and a SpinnerButton for its value. The inflate overloads produce the view tree, and bind
 * looks up the two children, returning the binding only when both exist.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class SpinnerButtonFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final SpinnerButton fieldValue;

  private SpinnerButtonFieldFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldName, @NonNull SpinnerButton fieldValue) {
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
  public static SpinnerButtonFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerButtonFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true requires a non-null parent, since addView is then called on
    // it directly.
    View root = inflater.inflate(R.layout.spinner_button_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerButtonFieldFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If field_name is missing, the block exits with id still set to field_name, so field_value is
    // never looked up and the message names field_name.
    missingId: {
      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.field_value;
      SpinnerButton fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new SpinnerButtonFieldFragmentBinding((LinearLayout) rootView, fieldName, fieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
