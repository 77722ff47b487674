/*
 * Binds the combination_duration_type_dialog layout, a LinearLayout root with two SpinnerButton
 * widgets. bind runs the lookups once, first combination_duration_type_1 and then
 * combination_duration_type_2, and builds the binding only when both are present. Otherwise a
 * NullPointerException carries the resource name of the missing one. The inflate overloads differ
 * only in whether a parent supplies layout params and receives the new view.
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
import com.obbevio.logbook.widget.SpinnerButton;

public final class CombinationDurationTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names follow the IDs with underscores dropped and camel case applied:
   * combination_duration_type_1 becomes combinationDurationType1.
   */
  @NonNull
  public final SpinnerButton combinationDurationType1;

  @NonNull
  public final SpinnerButton combinationDurationType2;

  private CombinationDurationTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerButton combinationDurationType1,
      @NonNull SpinnerButton combinationDurationType2) {
    this.rootView = rootView;
    this.combinationDurationType1 = combinationDurationType1;
    this.combinationDurationType2 = combinationDurationType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CombinationDurationTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToRoot must stay false, since attaching needs a parent to add to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CombinationDurationTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.combination_duration_type_dialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CombinationDurationTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.combination_duration_type_1;
      // findChildViewById is generic in its return type, so this assignment needs no cast; a view
      // with this ID but a different class fails at runtime with a ClassCastException.
      SpinnerButton combinationDurationType1 = ViewBindings.findChildViewById(rootView, id);
      if (combinationDurationType1 == null) {
        break missingId;
      }

      id = R.id.combination_duration_type_2;
      SpinnerButton combinationDurationType2 = ViewBindings.findChildViewById(rootView, id);
      if (combinationDurationType2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CombinationDurationTypeDialogBinding((LinearLayout) rootView,
          combinationDurationType1, combinationDurationType2);
    }
    // This line is reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
