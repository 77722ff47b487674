/*
 * Connects a FlightCrewMemberView's position label, crew member button and remove button to its
 * fields by resource id. Unbind later sets the same three fields back to null.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class FlightCrewMemberView_ViewBinding implements Unbinder {
  private FlightCrewMemberView target;

  public FlightCrewMemberView_ViewBinding(FlightCrewMemberView target) {
    // Passing the target as the source means only the target's own children are searched for the
    // ids.
    this(target, target);
  }

  public FlightCrewMemberView_ViewBinding(FlightCrewMemberView target, View source) {
    this.target = target;

    target.mPositionNameView = Utils.findRequiredViewAsType(source, R.id.crew_position_name, "field 'mPositionNameView'", TextView.class);
    target.mCrewMemberButton = Utils.findRequiredViewAsType(source, R.id.crew_member, "field 'mCrewMemberButton'", Button.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.remove_crew_member, "field 'mRemoveButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FlightCrewMemberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes a second unbind hit the null
    // check above and throw, instead of running again.
    this.target = null;

    target.mPositionNameView = null;
    target.mCrewMemberButton = null;
    target.mRemoveButton = null;
  }
}
