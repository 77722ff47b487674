/*
 * Wraps the add_photo_round_fragment layout, which has a FrameLayout root and no children
 * referenced by id. inflate builds the tree and passes the root to bind, which checks it for null
 * and casts it.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class AddPhotoRoundFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AddPhotoRoundFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoRoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoRoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the FrameLayout itself is returned even when a parent is given, and
    // addView below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_photo_round_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoRoundFragmentBinding bind(@NonNull View rootView) {
    // The annotation does not enforce non-null at runtime, so a null root is rejected here with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a FrameLayout and throws a ClassCastException otherwise.
    return new AddPhotoRoundFragmentBinding((FrameLayout) rootView);
  }
}
