/*
 * Wraps the keypad_row layout, a LinearLayout holding a left, a middle and a right button, which
 * are found by id and kept in final fields. KeypadPickerDialogBinding binds one of these for each
 * of its rows through bind. inflate builds a row from its own layout and also ends in bind.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class KeypadRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button keypadButtonLeft;

  @NonNull
  public final Button keypadButtonMiddle;

  @NonNull
  public final Button keypadButtonRight;

  private KeypadRowBinding(@NonNull LinearLayout rootView, @NonNull Button keypadButtonLeft,
      @NonNull Button keypadButtonMiddle, @NonNull Button keypadButtonRight) {
    this.rootView = rootView;
    this.keypadButtonLeft = keypadButtonLeft;
    this.keypadButtonMiddle = keypadButtonMiddle;
    this.keypadButtonRight = keypadButtonRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and attaching is done by addView. With
    // attachToParent true, a null parent throws from addView.
    View root = inflater.inflate(R.layout.keypad_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Buttons are checked left, then middle, then right. If the middle and right buttons are both
    // absent, the message names keypad_button_middle.
    missingId: {
      id = R.id.keypad_button_left;
      Button keypadButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (keypadButtonLeft == null) {
        break missingId;
      }

      id = R.id.keypad_button_middle;
      Button keypadButtonMiddle = ViewBindings.findChildViewById(rootView, id);
      if (keypadButtonMiddle == null) {
        break missingId;
      }

      id = R.id.keypad_button_right;
      Button keypadButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (keypadButtonRight == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new KeypadRowBinding((LinearLayout) rootView, keypadButtonLeft, keypadButtonMiddle,
          keypadButtonRight);
    }
    // Inside a keypad picker this error surfaces through the picker's own bind, carrying the
    // button's id rather than the row's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
