/*
 * Wraps a layout whose root is a LinearLayout with no child views bound by id, so the binding
 * carries only the typed root. The info dialog binding also binds it from inside its own layout.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class KeithAndBryanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KeithAndBryanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeithAndBryanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeithAndBryanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keith_and_bryan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeithAndBryanBinding bind(@NonNull View rootView) {
    // bind rejects null explicitly and then casts, so a view that is not a LinearLayout throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new KeithAndBryanBinding((LinearLayout) rootView);
  }
}
