/*
 * Binds the int filter layout: a TextView label and an EditText for the value under a LinearLayout
 * root. inflate builds the tree and calls bind. bind finds the name view, then the value view, and
 * throws naming the first one absent. Once bind returns, both fields are non-null.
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

public final class CustomIntFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customIntFieldName;

  /**
   * Holds the input as text. Nothing here restricts or converts it to an int.
   */
  @NonNull
  public final EditText customIntFieldValue;

  private CustomIntFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customIntFieldName, @NonNull EditText customIntFieldValue) {
    this.rootView = rootView;
    this.customIntFieldName = customIntFieldName;
    this.customIntFieldValue = customIntFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIntFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIntFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The root is added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_int_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIntFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_int_field_name;
      TextView customIntFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customIntFieldName == null) {
        break missingId;
      }

      id = R.id.custom_int_field_value;
      EditText customIntFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (customIntFieldValue == null) {
        break missingId;
      }

      return new CustomIntFilterViewBinding((LinearLayout) rootView, customIntFieldName,
          customIntFieldValue);
    }
    // Maps the id to its full resource name for the message; an id unknown to these resources
    // throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
