/*
 * Binds the duration row, a button and a name label inside a LinearLayout root. inflate creates
 * the tree and hands it to bind. bind finds both views by id, length first, and throws naming the
 * first one it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightDurationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button durationLength;

  @NonNull
  public final TextView durationName;

  private FlightDurationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button durationLength, @NonNull TextView durationName) {
    this.rootView = rootView;
    this.durationLength = durationLength;
    this.durationName = durationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightDurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightDurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's root rather than parent but
    // still uses parent for layout parameters. addView then attaches the root only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.flight_duration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightDurationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.duration_length;
      Button durationLength = ViewBindings.findChildViewById(rootView, id);
      if (durationLength == null) {
        break missingId;
      }

      id = R.id.duration_name;
      TextView durationName = ViewBindings.findChildViewById(rootView, id);
      if (durationName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of any type other than
      // LinearLayout throws ClassCastException here.
      return new FlightDurationFragmentBinding((LinearLayout) rootView, durationLength,
          durationName);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
