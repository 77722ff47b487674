/*
 * Binds approach_filter_view, a LinearLayout whose children are not exposed, so the binding holds
 * only its root. inflate goes through bind, which checks for null and casts.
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

public final class ApproachFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ApproachFilterViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproachFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproachFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.approach_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproachFilterViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what keeps a null root out of the binding; it throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ApproachFilterViewBinding((LinearLayout) rootView);
  }
}
