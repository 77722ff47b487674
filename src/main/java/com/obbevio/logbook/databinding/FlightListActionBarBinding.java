/*
 * Binds a layout whose root is a single TextView, so the one named view and the root are the same
 * object. bind casts instead of searching, because there is no child to look up.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class FlightListActionBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView autoAirportShortcut;

  private FlightListActionBarBinding(@NonNull TextView rootView,
      @NonNull TextView autoAirportShortcut) {
    this.rootView = rootView;
    this.autoAirportShortcut = autoAirportShortcut;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightListActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightListActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flight_list_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightListActionBarBinding bind(@NonNull View rootView) {
    // The cast below passes on null, so without this check a binding could hold null references.
    // The check stops that with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView. The same reference then fills both
    // fields.
    TextView autoAirportShortcut = (TextView) rootView;

    return new FlightListActionBarBinding((TextView) rootView, autoAirportShortcut);
  }
}
