/*
 * Binds the crew positions screen: a ScrollView root holding an AddCustomFieldButton (addField)
 * and a LinearLayout container (fields). inflate produces the tree and hands the root to bind.
 * bind checks the button first and the container second, then throws NullPointerException with the
 * first missing view's resource name.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.AddCustomFieldButton;

public final class CrewPositionsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddCustomFieldButton addField;

  @NonNull
  public final LinearLayout fields;

  /**
   * Private, so bind is the only caller, and only once both lookups return a view.
   */
  private CrewPositionsActivityBinding(@NonNull ScrollView rootView,
      @NonNull AddCustomFieldButton addField, @NonNull LinearLayout fields) {
    this.rootView = rootView;
    this.addField = addField;
    this.fields = fields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewPositionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewPositionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the root itself. The addView below runs
    // only for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.crew_positions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewPositionsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the error names add_field and
      // never fields.
      id = R.id.add_field;
      AddCustomFieldButton addField = ViewBindings.findChildViewById(rootView, id);
      if (addField == null) {
        break missingId;
      }

      id = R.id.fields;
      LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new CrewPositionsActivityBinding((ScrollView) rootView, addField, fields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
