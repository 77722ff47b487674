/*
 * Wires five child views of a SetTimeView to its fields: the label, time button, set-now and clear
 * buttons, and time-zone text. Unbind releases them again. Lookups run in constructor order, so
 * the first missing or mistyped id throws and leaves the fields after it unassigned.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class SetTimeView_ViewBinding implements Unbinder {
  private SetTimeView target;

  public SetTimeView_ViewBinding(SetTimeView target) {
    this(target, target);
  }

  public SetTimeView_ViewBinding(SetTimeView target, View source) {
    this.target = target;

    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mLabelView'", TextView.class);
    target.mTimeButton = Utils.findRequiredViewAsType(source, R.id.set_time, "field 'mTimeButton'", Button.class);
    target.mSetTimeNowButton = Utils.findRequiredViewAsType(source, R.id.set_time_now, "field 'mSetTimeNowButton'", ImageButton.class);
    target.mClearTimeButton = Utils.findRequiredViewAsType(source, R.id.clear_time, "field 'mClearTimeButton'", ImageButton.class);
    target.mTimeZoneView = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'mTimeZoneView'", TextView.class);
  }

  @Override
  public void unbind() {
    SetTimeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views stay in their layout; only the target's references to them are dropped, and each
    // field is cleared in the same order it was bound.
    target.mLabelView = null;
    target.mTimeButton = null;
    target.mSetTimeNowButton = null;
    target.mClearTimeButton = null;
    target.mTimeZoneView = null;
  }
}
