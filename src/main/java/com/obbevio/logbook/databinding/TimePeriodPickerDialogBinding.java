/*
 * Binds the time_period_picker_dialog layout: a LinearLayout root with a prefix TextView, an
 * editable value field and a units TextView. inflate creates the tree, optionally attaches it, and
 * passes its root to bind. bind looks up the three views by id and returns an instance with all of
 * them set, or throws NullPointerException naming the first missing id.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TimePeriodPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timePeriodPickerPrefix;

  @NonNull
  public final TextView timePeriodPickerUnits;

  /**
   * Declared as EditText, so the view under time_period_picker_value must be an EditText or a
   * subclass; a plain TextView there throws ClassCastException in bind.
   */
  @NonNull
  public final EditText timePeriodPickerValue;

  private TimePeriodPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timePeriodPickerPrefix, @NonNull TextView timePeriodPickerUnits,
      @NonNull EditText timePeriodPickerValue) {
    this.rootView = rootView;
    this.timePeriodPickerPrefix = timePeriodPickerPrefix;
    this.timePeriodPickerUnits = timePeriodPickerUnits;
    this.timePeriodPickerValue = timePeriodPickerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePeriodPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePeriodPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false returns the layout root while still resolving its
    // layout params against parent.
    View root = inflater.inflate(R.layout.time_period_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePeriodPickerDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    // id is updated ahead of each lookup, so a break leaves the failing id in it. The checks run
    // in the order prefix, units, value.
    missingId: {
      id = R.id.time_period_picker_prefix;
      TextView timePeriodPickerPrefix = ViewBindings.findChildViewById(rootView, id);
      if (timePeriodPickerPrefix == null) {
        break missingId;
      }

      id = R.id.time_period_picker_units;
      TextView timePeriodPickerUnits = ViewBindings.findChildViewById(rootView, id);
      if (timePeriodPickerUnits == null) {
        break missingId;
      }

      id = R.id.time_period_picker_value;
      EditText timePeriodPickerValue = ViewBindings.findChildViewById(rootView, id);
      if (timePeriodPickerValue == null) {
        break missingId;
      }

      return new TimePeriodPickerDialogBinding((LinearLayout) rootView, timePeriodPickerPrefix,
          timePeriodPickerUnits, timePeriodPickerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
