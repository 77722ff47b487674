/*
 * Binds three child views of a DurationTypeView to its fields by resource id and later clears
 * them. The constructor fills the fields from a source view. Unbind nulls those fields and drops
 * the stored target, so it can run only once per binding.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class DurationTypeView_ViewBinding implements Unbinder {
  private DurationTypeView target;

  public DurationTypeView_ViewBinding(DurationTypeView target) {
    // The target doubles as the source, so the ids are searched inside the target's own view
    // hierarchy.
    this(target, target);
  }

  public DurationTypeView_ViewBinding(DurationTypeView target, View source) {
    this.target = target;

    target.mAddToNewFlightsButton = Utils.findRequiredViewAsType(source, R.id.duration_type_add_to_new_flights, "field 'mAddToNewFlightsButton'", CheckBox.class);
    target.mAutoSetSourceButton = Utils.findRequiredViewAsType(source, R.id.duration_type_auto_set_src, "field 'mAutoSetSourceButton'", SpinnerButton.class);
    target.mHelpView = Utils.findRequiredViewAsType(source, R.id.duration_type_help, "field 'mHelpView'", TextWithIconView.class);
  }

  @Override
  public void unbind() {
    DurationTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddToNewFlightsButton = null;
    target.mAutoSetSourceButton = null;
    target.mHelpView = null;
  }
}
