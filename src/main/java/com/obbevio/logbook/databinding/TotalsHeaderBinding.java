/*
 * Binds the totals_header layout, whose root is a TableRow holding one required TextView; inflate
 * builds the row and bind resolves the label, throwing if it is missing.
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

public final class TotalsHeaderBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView totalsHeaderLabel;

  private TotalsHeaderBinding(@NonNull TableRow rootView, @NonNull TextView totalsHeaderLabel) {
    this.rootView = rootView;
    this.totalsHeaderLabel = totalsHeaderLabel;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the row take layout params from the parent
    // while leaving attachment to the addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.totals_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalsHeaderBinding bind(@NonNull View rootView) {
    TextView totalsHeaderLabel = ViewBindings.findChildViewById(rootView, R.id.totals_header_label);
    if (totalsHeaderLabel == null) {
      // With a single required child the failing ID is already known here, so no labeled block is
      // needed to remember which lookup failed.
      String missingId = rootView.getResources().getResourceName(R.id.totals_header_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the given root is not a TableRow.
    return new TotalsHeaderBinding((TableRow) rootView, totalsHeaderLabel);
  }
}
