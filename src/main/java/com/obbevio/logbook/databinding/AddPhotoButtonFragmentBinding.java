/*
 * Wraps the add_photo_button_fragment layout, whose root is itself a Button and has no bound
 * children. No id lookups take place, so bind only checks for null and casts the root.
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

public final class AddPhotoButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private AddPhotoButtonFragmentBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoButtonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoButtonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the Button itself comes back, then attaches it with addView
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_photo_button_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoButtonFragmentBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, despite the @NonNull annotation, because the annotation
    // alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws a ClassCastException here.
    return new AddPhotoButtonFragmentBinding((Button) rootView);
  }
}
