/*
 * Binds the field settings row: a name label, an enable switch and an expand image button under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks the three views up
 * in the order enabled, expand, name and stops at the first one absent, so a returned binding
 * never holds a null view.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightFieldSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the platform Switch class. The lookup result is cast on assignment, so the view with
   * this id must be an android.widget.Switch or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Switch flightFieldEnabled;

  @NonNull
  public final ImageButton flightFieldExpand;

  @NonNull
  public final TextView flightFieldName;

  private FlightFieldSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull Switch flightFieldEnabled, @NonNull ImageButton flightFieldExpand,
      @NonNull TextView flightFieldName) {
    this.rootView = rootView;
    this.flightFieldEnabled = flightFieldEnabled;
    this.flightFieldExpand = flightFieldExpand;
    this.flightFieldName = flightFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightFieldSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightFieldSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so that inflate returns the layout root. If attachToParent is true with a
    // null parent, the addView call below fails, so callers that attach must pass a container.
    View root = inflater.inflate(R.layout.flight_field_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightFieldSettingsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flight_field_enabled;
      Switch flightFieldEnabled = ViewBindings.findChildViewById(rootView, id);
      if (flightFieldEnabled == null) {
        break missingId;
      }

      id = R.id.flight_field_expand;
      ImageButton flightFieldExpand = ViewBindings.findChildViewById(rootView, id);
      if (flightFieldExpand == null) {
        break missingId;
      }

      id = R.id.flight_field_name;
      TextView flightFieldName = ViewBindings.findChildViewById(rootView, id);
      if (flightFieldName == null) {
        break missingId;
      }

      // Reached only when all three ids resolve. For example, if flight_field_expand is absent, id
      // is left at that value, the name lookup is skipped, and the exception names
      // flight_field_expand.
      return new FlightFieldSettingsViewBinding((LinearLayout) rootView, flightFieldEnabled,
          flightFieldExpand, flightFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
