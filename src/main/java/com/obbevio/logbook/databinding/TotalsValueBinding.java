/*
 * Binds the totals_value layout, a TableRow carrying two required TextViews. inflate creates the
 * row and defers to bind, which looks both children up in a fixed order and throws on the first
 * one it cannot find. A returned binding therefore always holds both views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TotalsValueBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView totalsValue;

  @NonNull
  public final TextView totalsValueLabel;

  private TotalsValueBinding(@NonNull TableRow rootView, @NonNull TextView totalsValue,
      @NonNull TextView totalsValueLabel) {
    this.rootView = rootView;
    this.totalsValue = totalsValue;
    this.totalsValueLabel = totalsValueLabel;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalsValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalsValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a real parent but attach set to false gives the row parent-appropriate layout
    // params; the row joins parent only through the explicit addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.totals_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalsValueBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it holds the ID that failed; for
    // example, if totals_value is found but totals_value_label is not, the message names
    // totals_value_label.
    missingId: {
      id = R.id.totals_value;
      TextView totalsValue = ViewBindings.findChildViewById(rootView, id);
      if (totalsValue == null) {
        break missingId;
      }

      id = R.id.totals_value_label;
      TextView totalsValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalsValueLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a TableRow.
      return new TotalsValueBinding((TableRow) rootView, totalsValue, totalsValueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
