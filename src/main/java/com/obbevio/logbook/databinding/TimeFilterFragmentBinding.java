/*
 * Binds the time_filter_fragment layout, which is a single Button: the same view is both the root
 * and the setTimeFilter field. inflate hands its root to bind, which does no id lookup and so
 * never fails for a missing view.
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

public final class TimeFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button setTimeFilter;

  private TimeFilterFragmentBinding(@NonNull Button rootView, @NonNull Button setTimeFilter) {
    this.rootView = rootView;
    this.setTimeFilter = setTimeFilter;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeFilterFragmentBinding bind(@NonNull View rootView) {
    // Null is rejected by name here, because the cast below would let null through into the
    // fields. A root that is not a Button fails that cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button setTimeFilter = (Button) rootView;

    return new TimeFilterFragmentBinding((Button) rootView, setTimeFilter);
  }
}
