/*
 * Wraps the add_photo_fragment layout, whose single view is an ImageButton and which has no bound
 * children. inflate builds that view and passes it to bind, which checks for null and casts it.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class AddPhotoFragmentBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private AddPhotoFragmentBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the ImageButton, not the parent, is returned. The optional
    // addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.add_photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoFragmentBinding bind(@NonNull View rootView) {
    // The explicit check turns a null passed despite @NonNull into an exception whose message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout root is an ImageButton. Any other view type throws a
    // ClassCastException.
    return new AddPhotoFragmentBinding((ImageButton) rootView);
  }
}
