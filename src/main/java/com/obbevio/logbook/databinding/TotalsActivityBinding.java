/*
 * Wraps the view tree inflated from the totals_activity layout and exposes six of its views as
 * final fields, so callers reach them without repeated ID lookups. Either inflate method builds
 * the tree and hands its root to bind, which resolves every required child by ID and fails fast if
 * one is absent. bind can also be called directly on a tree that was inflated elsewhere. Instances
 * are immutable once built, and the private root and totalsRoot refer to the same LinearLayout.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.FlightFilterBarView;

public final class TotalsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlightFilterBarView filterSummary;

  @NonNull
  public final TableLayout totals;

  @NonNull
  public final ScrollView totalsContainer;

  @NonNull
  public final ProgressBar totalsProgress;

  @NonNull
  public final LinearLayout totalsRoot;

  @NonNull
  public final ViewStub totalsZero;

  private TotalsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FlightFilterBarView filterSummary, @NonNull TableLayout totals,
      @NonNull ScrollView totalsContainer, @NonNull ProgressBar totalsProgress,
      @NonNull LinearLayout totalsRoot, @NonNull ViewStub totalsZero) {
    this.rootView = rootView;
    this.filterSummary = filterSummary;
    this.totals = totals;
    this.totalsContainer = totalsContainer;
    this.totalsProgress = totalsProgress;
    this.totalsRoot = totalsRoot;
    this.totalsZero = totalsZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotalsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the new root receives layout params suited to it; attaching
    // is always deferred to the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.totals_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first view, in lookup order, that was not found; that is the ID the exception
    // after the block reports.
    missingId: {
      id = R.id.filter_summary;
      FlightFilterBarView filterSummary = ViewBindings.findChildViewById(rootView, id);
      if (filterSummary == null) {
        break missingId;
      }

      id = R.id.totals;
      TableLayout totals = ViewBindings.findChildViewById(rootView, id);
      if (totals == null) {
        break missingId;
      }

      id = R.id.totals_container;
      ScrollView totalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalsContainer == null) {
        break missingId;
      }

      id = R.id.totals_progress;
      ProgressBar totalsProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalsProgress == null) {
        break missingId;
      }

      // No lookup is done here because totalsRoot is the root view itself; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout totalsRoot = (LinearLayout) rootView;

      id = R.id.totals_zero;
      ViewStub totalsZero = ViewBindings.findChildViewById(rootView, id);
      if (totalsZero == null) {
        break missingId;
      }

      return new TotalsActivityBinding((LinearLayout) rootView, filterSummary, totals,
          totalsContainer, totalsProgress, totalsRoot, totalsZero);
    }
    // Reached only through a break; getResourceName turns the integer ID into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
