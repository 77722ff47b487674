/*
 * Binds the crew position settings layout, a LinearLayout whose single required child is a
 * NumericEditText, crewPositionAddedToNewFlights. inflate builds the tree, and bind returns the
 * binding or throws NullPointerException naming the missing view.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.NumericEditText;

public final class CrewPositionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumericEditText crewPositionAddedToNewFlights;

  /**
   * Private, so an instance exists only after bind has found the NumericEditText.
   */
  private CrewPositionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull NumericEditText crewPositionAddedToNewFlights) {
    this.rootView = rootView;
    this.crewPositionAddedToNewFlights = crewPositionAddedToNewFlights;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewPositionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewPositionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always the layout root. Attaching by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.crew_position_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewPositionSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This is the only lookup, so a failure here always reports
      // crew_position_added_to_new_flights.
      id = R.id.crew_position_added_to_new_flights;
      NumericEditText crewPositionAddedToNewFlights = ViewBindings.findChildViewById(rootView, id);
      if (crewPositionAddedToNewFlights == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise it throws ClassCastException.
      return new CrewPositionSettingsBinding((LinearLayout) rootView,
          crewPositionAddedToNewFlights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
