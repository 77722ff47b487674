/*
 * Wraps the list_dialog_new_entry_row layout, whose root is itself a Button. The binding therefore
 * has no child fields, and getRoot returns that button. inflate and bind both end in the
 * single-field constructor.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class ListDialogNewEntryRowBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ListDialogNewEntryRowBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDialogNewEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDialogNewEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_dialog_new_entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogNewEntryRowBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so the only check is on the root itself, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a Button, or this throws ClassCastException.
    return new ListDialogNewEntryRowBinding((Button) rootView);
  }
}
