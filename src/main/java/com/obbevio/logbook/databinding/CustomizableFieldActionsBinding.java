/*
 * Binds the customizable field actions layout: four buttons for convert, move down, move up and
 * rename under a LinearLayout root. inflate builds the tree and calls bind. bind looks up the four
 * ids in order and throws naming the first one absent. The button set overlaps with
 * CustomFieldSettingsViewBinding but has convert in place of a delete button and no field type
 * view.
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

/**
 * All four button fields are final and non-null in any instance bind returns.
 */
public final class CustomizableFieldActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button convertCustomField;

  /**
   * The move_field_down and move_field_up ids are also used by CustomFieldSettingsViewBinding.
   * Lookups stay under this binding's root, so one layout's buttons are never bound by the other.
   */
  @NonNull
  public final Button moveFieldDown;

  @NonNull
  public final Button moveFieldUp;

  @NonNull
  public final Button renameField;

  private CustomizableFieldActionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button convertCustomField, @NonNull Button moveFieldDown,
      @NonNull Button moveFieldUp, @NonNull Button renameField) {
    this.rootView = rootView;
    this.convertCustomField = convertCustomField;
    this.moveFieldDown = moveFieldDown;
    this.moveFieldUp = moveFieldUp;
    this.renameField = renameField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizableFieldActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizableFieldActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout root is what bind gets. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.customizable_field_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizableFieldActionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.convert_custom_field;
      Button convertCustomField = ViewBindings.findChildViewById(rootView, id);
      if (convertCustomField == null) {
        break missingId;
      }

      id = R.id.move_field_down;
      Button moveFieldDown = ViewBindings.findChildViewById(rootView, id);
      if (moveFieldDown == null) {
        break missingId;
      }

      id = R.id.move_field_up;
      Button moveFieldUp = ViewBindings.findChildViewById(rootView, id);
      if (moveFieldUp == null) {
        break missingId;
      }

      id = R.id.rename_field;
      Button renameField = ViewBindings.findChildViewById(rootView, id);
      if (renameField == null) {
        break missingId;
      }

      // Runs only after all four buttons were found. The cast requires a LinearLayout root.
      return new CustomizableFieldActionsBinding((LinearLayout) rootView, convertCustomField,
          moveFieldDown, moveFieldUp, renameField);
    }
    // Resolves the id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
