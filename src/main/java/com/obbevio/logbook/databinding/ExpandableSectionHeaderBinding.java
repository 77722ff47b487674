/*
 * Wraps the expandable_section_header layout, whose root is itself a Button and which has no child
 * lookups. Bind only checks the root for null and casts it.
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

public final class ExpandableSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ExpandableSectionHeaderBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableSectionHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null to Button would succeed and store a
    // null root. This check makes a null argument fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a Button throws ClassCastException here. Unlike the other bindings,
    // there is no missing-ID message to give.
    return new ExpandableSectionHeaderBinding((Button) rootView);
  }
}
