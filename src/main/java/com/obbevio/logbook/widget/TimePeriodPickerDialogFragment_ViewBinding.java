/*
 * Binds the prefix, value and units views of a TimePeriodPickerDialogFragment to its fields, then
 * clears them on unbind.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class TimePeriodPickerDialogFragment_ViewBinding implements Unbinder {
  private TimePeriodPickerDialogFragment target;

  /**
   * Only this two-argument form exists, so the caller must supply the view whose hierarchy holds
   * these ids; the target is not searched itself.
   */
  public TimePeriodPickerDialogFragment_ViewBinding(TimePeriodPickerDialogFragment target, View source) {
    this.target = target;

    target.mPrefixView = Utils.findRequiredViewAsType(source, R.id.time_period_picker_prefix, "field 'mPrefixView'", TextView.class);
    // The value field is an EditText, which makes it the one editable view of the three bound
    // here.
    target.mValueView = Utils.findRequiredViewAsType(source, R.id.time_period_picker_value, "field 'mValueView'", EditText.class);
    target.mUnitsView = Utils.findRequiredViewAsType(source, R.id.time_period_picker_units, "field 'mUnitsView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePeriodPickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrefixView = null;
    target.mValueView = null;
    target.mUnitsView = null;
  }
}
