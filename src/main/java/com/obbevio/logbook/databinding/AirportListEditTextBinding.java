/*
 * Binds airport_list_edit_text, a layout whose root is itself an EditText, so airportCode and
 * getRoot return the same object. bind does no child lookup: it only checks for null and casts the
 * root.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class AirportListEditTextBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText airportCode;

  private AirportListEditTextBinding(@NonNull EditText rootView, @NonNull EditText airportCode) {
    this.rootView = rootView;
    this.airportCode = airportCode;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportListEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportListEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.airport_list_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportListEditTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what keeps a null root from being stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EditText throws ClassCastException here.
    EditText airportCode = (EditText) rootView;

    return new AirportListEditTextBinding((EditText) rootView, airportCode);
  }
}
