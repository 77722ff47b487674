/*
 * Binds the approaches_filter_fragment layout, a LinearLayout root holding a notes EditText, a
 * nested LinearLayout and a holds CheckBox. Callers either inflate a fresh tree, optionally
 * attaching it to a parent, or pass an existing tree to bind. Both routes end in the same lookups,
 * run in the order notes, approaches, holds. A missing view surfaces as a NullPointerException
 * naming the first absent ID.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class ApproachesFilterFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public final fields
   * fixed at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText approachesFilterApproachNotes;

  @NonNull
  public final LinearLayout approachesFilterApproaches;

  @NonNull
  public final CheckBox approachesFilterHolds;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * calling it.
   */
  private ApproachesFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText approachesFilterApproachNotes,
      @NonNull LinearLayout approachesFilterApproaches, @NonNull CheckBox approachesFilterHolds) {
    this.rootView = rootView;
    this.approachesFilterApproachNotes = approachesFilterApproachNotes;
    this.approachesFilterApproaches = approachesFilterApproaches;
    this.approachesFilterHolds = approachesFilterHolds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproachesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproachesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.approaches_filter_fragment, parent, false);
    if (attachToRoot) {
      // Adding the view here, instead of letting the inflater attach it, keeps root pointing at
      // the layout's own root, because an attaching inflate returns the parent. That is what lets
      // bind cast root to LinearLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproachesFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.approaches_filter_approach_notes;
      EditText approachesFilterApproachNotes = ViewBindings.findChildViewById(rootView, id);
      if (approachesFilterApproachNotes == null) {
        break missingId;
      }

      id = R.id.approaches_filter_approaches;
      LinearLayout approachesFilterApproaches = ViewBindings.findChildViewById(rootView, id);
      if (approachesFilterApproaches == null) {
        break missingId;
      }

      id = R.id.approaches_filter_holds;
      CheckBox approachesFilterHolds = ViewBindings.findChildViewById(rootView, id);
      if (approachesFilterHolds == null) {
        break missingId;
      }

      return new ApproachesFilterFragmentBinding((LinearLayout) rootView,
          approachesFilterApproachNotes, approachesFilterApproaches, approachesFilterHolds);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form, for example
    // com.obbevio.logbook:id/approaches_filter_holds, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
