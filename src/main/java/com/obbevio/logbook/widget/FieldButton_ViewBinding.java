/*
 * Looks up the value, info and clear buttons inside a FieldButton and stores them in its fields;
 * unbind reverses this by nulling each field and forgetting the target.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class FieldButton_ViewBinding implements Unbinder {
  private FieldButton target;

  public FieldButton_ViewBinding(FieldButton target) {
    this(target, target);
  }

  public FieldButton_ViewBinding(FieldButton target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view there is not of the given class, so later fields stay unbound.
    target.mValueButton = Utils.findRequiredViewAsType(source, R.id.field_value, "field 'mValueButton'", Button.class);
    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.field_value_info, "field 'mInfoButton'", ImageButton.class);
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.clear_field, "field 'mClearButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FieldButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueButton = null;
    target.mInfoButton = null;
    target.mClearButton = null;
  }
}
