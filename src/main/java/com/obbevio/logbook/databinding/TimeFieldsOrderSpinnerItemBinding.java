/*
 * Binds the time_fields_order_spinner_item layout: a TableLayout root holding four TextViews named
 * by top/bottom and left/right position. inflate produces the tree and passes its root to bind,
 * which looks the four views up by id and builds an instance whose fields are all non-null. A
 * missing id ends bind with a NullPointerException that names the resource.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TimeFieldsOrderSpinnerItemBinding implements ViewBinding {
  /**
   * Typed as TableLayout, so getRoot() returns that type; bind's final cast fails with
   * ClassCastException if the layout root is any other class.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView fieldBottomLeft;

  @NonNull
  public final TextView fieldBottomRight;

  @NonNull
  public final TextView fieldTopLeft;

  @NonNull
  public final TextView fieldTopRight;

  private TimeFieldsOrderSpinnerItemBinding(@NonNull TableLayout rootView,
      @NonNull TextView fieldBottomLeft, @NonNull TextView fieldBottomRight,
      @NonNull TextView fieldTopLeft, @NonNull TextView fieldTopRight) {
    this.rootView = rootView;
    this.fieldBottomLeft = fieldBottomLeft;
    this.fieldBottomRight = fieldBottomRight;
    this.fieldTopLeft = fieldTopLeft;
    this.fieldTopRight = fieldTopRight;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFieldsOrderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeFieldsOrderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout root; addView below attaches
    // it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.time_fields_order_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeFieldsOrderSpinnerItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    // Lookups run bottom-left, bottom-right, top-left, top-right, and id is reassigned before each
    // one. If only field_top_left and field_top_right are absent, the exception names
    // field_top_left.
    missingId: {
      id = R.id.field_bottom_left;
      TextView fieldBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (fieldBottomLeft == null) {
        break missingId;
      }

      id = R.id.field_bottom_right;
      TextView fieldBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (fieldBottomRight == null) {
        break missingId;
      }

      id = R.id.field_top_left;
      TextView fieldTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (fieldTopLeft == null) {
        break missingId;
      }

      id = R.id.field_top_right;
      TextView fieldTopRight = ViewBindings.findChildViewById(rootView, id);
      if (fieldTopRight == null) {
        break missingId;
      }

      return new TimeFieldsOrderSpinnerItemBinding((TableLayout) rootView, fieldBottomLeft,
          fieldBottomRight, fieldTopLeft, fieldTopRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
