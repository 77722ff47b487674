/*
 * Binds the flight_crew_member_view layout inside a caller's parent. Inflate attaches the layout
 * there, and bind finds the crew member button, the position name text and the remove button, in
 * that order. getRoot returns whatever view was bound, which after inflate is the parent itself. A
 * missing child makes bind throw NullPointerException with its resource name.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightCrewMemberViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button crewMember;

  @NonNull
  public final TextView crewPositionName;

  @NonNull
  public final ImageButton removeCrewMember;

  private FlightCrewMemberViewBinding(@NonNull View rootView, @NonNull Button crewMember,
      @NonNull TextView crewPositionName, @NonNull ImageButton removeCrewMember) {
    this.rootView = rootView;
    this.crewMember = crewMember;
    this.crewPositionName = crewPositionName;
    this.removeCrewMember = removeCrewMember;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightCrewMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the @NonNull parent at run time. With null, inflate would return an unattached view,
    // and bind would then be handed null rather than the new views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go straight into parent. The returned view is not kept, since bind works
    // from parent.
    inflater.inflate(R.layout.flight_crew_member_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightCrewMemberViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.crew_member;
      Button crewMember = ViewBindings.findChildViewById(rootView, id);
      if (crewMember == null) {
        break missingId;
      }

      id = R.id.crew_position_name;
      TextView crewPositionName = ViewBindings.findChildViewById(rootView, id);
      if (crewPositionName == null) {
        break missingId;
      }

      id = R.id.remove_crew_member;
      ImageButton removeCrewMember = ViewBindings.findChildViewById(rootView, id);
      if (removeCrewMember == null) {
        break missingId;
      }

      // There is no cast on rootView, so the stored root is exactly the view passed to bind,
      // whatever its type.
      return new FlightCrewMemberViewBinding(rootView, crewMember, crewPositionName,
          removeCrewMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
