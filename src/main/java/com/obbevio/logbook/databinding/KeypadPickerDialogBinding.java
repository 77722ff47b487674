/*
 * Wraps the keypad_picker_dialog layout. It inflates a root LinearLayout or takes one that already
 * exists, then finds the value text, delete button, divider, top bar and four keypad rows by id
 * and keeps them in final fields. Callers either start with inflate, which hands off to bind, or
 * call bind on a view inflated elsewhere. bind throws before any object exists if a view is
 * missing. Each row is a view of its own, wrapped through KeypadRowBinding.bind, so the twelve row
 * buttons are reached through keypadRow1 to keypadRow4 rather than directly.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class KeypadPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton keypadPickerDelete;

  @NonNull
  public final View keypadPickerDivider;

  @NonNull
  public final LinearLayout keypadPickerTop;

  @NonNull
  public final TextView keypadPickerValue;

  /**
   * Row bindings are built in bind from each row's own root view, so a row's buttons are looked up
   * only inside that row, and the same button ids repeated across the four rows do not clash.
   */
  @NonNull
  public final KeypadRowBinding keypadRow1;

  @NonNull
  public final KeypadRowBinding keypadRow2;

  @NonNull
  public final KeypadRowBinding keypadRow3;

  @NonNull
  public final KeypadRowBinding keypadRow4;

  private KeypadPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton keypadPickerDelete, @NonNull View keypadPickerDivider,
      @NonNull LinearLayout keypadPickerTop, @NonNull TextView keypadPickerValue,
      @NonNull KeypadRowBinding keypadRow1, @NonNull KeypadRowBinding keypadRow2,
      @NonNull KeypadRowBinding keypadRow3, @NonNull KeypadRowBinding keypadRow4) {
    this.rootView = rootView;
    this.keypadPickerDelete = keypadPickerDelete;
    this.keypadPickerDivider = keypadPickerDivider;
    this.keypadPickerTop = keypadPickerTop;
    this.keypadPickerValue = keypadPickerValue;
    this.keypadRow1 = keypadRow1;
    this.keypadRow2 = keypadRow2;
    this.keypadRow3 = keypadRow3;
    this.keypadRow4 = keypadRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params, and attaching happens
    // by hand just below. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.keypad_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadPickerDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in a fixed order and the first absent id wins. If both keypad_picker_value and
    // keypad_row2 are absent, id holds keypad_picker_value when the break fires, and only that
    // name appears in the message.
    missingId: {
      id = R.id.keypad_picker_delete;
      ImageButton keypadPickerDelete = ViewBindings.findChildViewById(rootView, id);
      if (keypadPickerDelete == null) {
        break missingId;
      }

      id = R.id.keypad_picker_divider;
      View keypadPickerDivider = ViewBindings.findChildViewById(rootView, id);
      if (keypadPickerDivider == null) {
        break missingId;
      }

      id = R.id.keypad_picker_top;
      LinearLayout keypadPickerTop = ViewBindings.findChildViewById(rootView, id);
      if (keypadPickerTop == null) {
        break missingId;
      }

      id = R.id.keypad_picker_value;
      TextView keypadPickerValue = ViewBindings.findChildViewById(rootView, id);
      if (keypadPickerValue == null) {
        break missingId;
      }

      id = R.id.keypad_row1;
      View keypadRow1 = ViewBindings.findChildViewById(rootView, id);
      if (keypadRow1 == null) {
        break missingId;
      }
      // A row that exists but lacks one of its three buttons throws from KeypadRowBinding.bind.
      // The message then names that button's id, not keypad_row1.
      KeypadRowBinding binding_keypadRow1 = KeypadRowBinding.bind(keypadRow1);

      id = R.id.keypad_row2;
      View keypadRow2 = ViewBindings.findChildViewById(rootView, id);
      if (keypadRow2 == null) {
        break missingId;
      }
      KeypadRowBinding binding_keypadRow2 = KeypadRowBinding.bind(keypadRow2);

      id = R.id.keypad_row3;
      View keypadRow3 = ViewBindings.findChildViewById(rootView, id);
      if (keypadRow3 == null) {
        break missingId;
      }
      KeypadRowBinding binding_keypadRow3 = KeypadRowBinding.bind(keypadRow3);

      id = R.id.keypad_row4;
      View keypadRow4 = ViewBindings.findChildViewById(rootView, id);
      if (keypadRow4 == null) {
        break missingId;
      }
      KeypadRowBinding binding_keypadRow4 = KeypadRowBinding.bind(keypadRow4);

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, even
      // though every lookup succeeded.
      return new KeypadPickerDialogBinding((LinearLayout) rootView, keypadPickerDelete,
          keypadPickerDivider, keypadPickerTop, keypadPickerValue, binding_keypadRow1,
          binding_keypadRow2, binding_keypadRow3, binding_keypadRow4);
    }
    // This line is reached only through a break, so id is always the failed lookup.
    // getResourceName turns it into the package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
