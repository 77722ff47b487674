/*
 * Wraps the welcome_account_item layout, whose whole tree is a single RadioButton; the binding
 * exposes only that root and resolves no children.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class WelcomeAccountItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private WelcomeAccountItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the button joins parent solely through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeAccountItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming rootView; a non-null root that is not a
    // RadioButton fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WelcomeAccountItemBinding((RadioButton) rootView);
  }
}
