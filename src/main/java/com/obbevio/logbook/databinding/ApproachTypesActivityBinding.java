/*
 * Wraps the approach_types_activity layout, a ScrollView root that contains an
 * AddCustomFieldButton and a LinearLayout named fields. The inflate overloads build the tree and
 * hand its root to bind. bind looks up the button first, then the LinearLayout, and stops at the
 * first view it cannot find, so every path gives either a binding with both views set or an
 * exception.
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

public final class ApproachTypesActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AddCustomFieldButton addField;

  @NonNull
  public final LinearLayout fields;

  private ApproachTypesActivityBinding(@NonNull ScrollView rootView,
      @NonNull AddCustomFieldButton addField, @NonNull LinearLayout fields) {
    this.rootView = rootView;
    this.addField = addField;
    this.fields = fields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the concrete ScrollView, narrowing the interface's View so callers can use
    // ScrollView methods without a cast.
    return rootView;
  }

  @NonNull
  public static ApproachTypesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproachTypesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.approach_types_activity, parent, false);
    // When attachToRoot is true the view is added to parent here, so parent must be non-null in
    // that case.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproachTypesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // One id variable is reused for each lookup so the shared throw below can report whichever
      // view was missing; if both views are absent, only add_field is named because it is checked
      // first.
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

      // The cast requires rootView to be a ScrollView.
      return new ApproachTypesActivityBinding((ScrollView) rootView, addField, fields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
