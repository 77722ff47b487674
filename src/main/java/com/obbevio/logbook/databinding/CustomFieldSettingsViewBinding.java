/*
 * Binds the custom field settings layout: a TextWithIconView for the field type and buttons for
 * delete, move down, move up and rename, all under a LinearLayout root. inflate creates the tree
 * and passes it to bind. bind looks up the five ids in order and either builds the binding or
 * throws naming the first id missing. This binding attaches no listeners, so click handling is up
 * to the holder of the binding.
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
import com.obbevio.logbook.widget.TextWithIconView;

/**
 * Every public field is final and non-null once bind has returned an instance.
 */
public final class CustomFieldSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under custom_field_type must be a TextWithIconView, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final TextWithIconView customFieldType;

  @NonNull
  public final Button deleteCustomField;

  /**
   * Uses the same move_field_down id as CustomizableFieldActionsBinding. Each binding searches
   * only under its own root, so the two do not collide.
   */
  @NonNull
  public final Button moveFieldDown;

  @NonNull
  public final Button moveFieldUp;

  @NonNull
  public final Button renameField;

  private CustomFieldSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextWithIconView customFieldType, @NonNull Button deleteCustomField,
      @NonNull Button moveFieldDown, @NonNull Button moveFieldUp, @NonNull Button renameField) {
    this.rootView = rootView;
    this.customFieldType = customFieldType;
    this.deleteCustomField = deleteCustomField;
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
  public static CustomFieldSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root comes back, then adds it to parent by hand;
    // attachToParent set to true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.custom_field_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldSettingsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_field_type;
      TextWithIconView customFieldType = ViewBindings.findChildViewById(rootView, id);
      if (customFieldType == null) {
        break missingId;
      }

      id = R.id.delete_custom_field;
      Button deleteCustomField = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomField == null) {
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

      // Reached only after all five lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new CustomFieldSettingsViewBinding((LinearLayout) rootView, customFieldType,
          deleteCustomField, moveFieldDown, moveFieldUp, renameField);
    }
    // Resolves the numeric id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
