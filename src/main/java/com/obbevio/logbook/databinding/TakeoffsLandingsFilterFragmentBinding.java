/*
 * Binds the takeoffs_landings_filter_fragment layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which looks up nine child views by id. bind then hands them, with
 * the root cast to LinearLayout, to the private constructor. Callers reach the filter inputs
 * through the public final fields and the root through getRoot. Instances come only from bind, so
 * every field is non-null once a binding exists, and a layout lacking any of the nine ids makes
 * bind throw instead of returning.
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
import com.obbevio.logbook.widget.UpDownEditText;

public final class TakeoffsLandingsFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumericEditText filterAerotows;

  @NonNull
  public final NumericEditText filterGroundLaunches;

  @NonNull
  public final UpDownEditText filterLandingsDay;

  @NonNull
  public final UpDownEditText filterLandingsNight;

  @NonNull
  public final UpDownEditText filterLandingsTotal;

  @NonNull
  public final NumericEditText filterPoweredLaunches;

  @NonNull
  public final UpDownEditText filterTakeoffsDay;

  @NonNull
  public final UpDownEditText filterTakeoffsNight;

  @NonNull
  public final UpDownEditText filterTakeoffsTotal;

  private TakeoffsLandingsFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NumericEditText filterAerotows, @NonNull NumericEditText filterGroundLaunches,
      @NonNull UpDownEditText filterLandingsDay, @NonNull UpDownEditText filterLandingsNight,
      @NonNull UpDownEditText filterLandingsTotal,
      @NonNull NumericEditText filterPoweredLaunches, @NonNull UpDownEditText filterTakeoffsDay,
      @NonNull UpDownEditText filterTakeoffsNight, @NonNull UpDownEditText filterTakeoffsTotal) {
    this.rootView = rootView;
    this.filterAerotows = filterAerotows;
    this.filterGroundLaunches = filterGroundLaunches;
    this.filterLandingsDay = filterLandingsDay;
    this.filterLandingsNight = filterLandingsNight;
    this.filterLandingsTotal = filterLandingsTotal;
    this.filterPoweredLaunches = filterPoweredLaunches;
    this.filterTakeoffsDay = filterTakeoffsDay;
    this.filterTakeoffsNight = filterTakeoffsNight;
    this.filterTakeoffsTotal = filterTakeoffsTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoffsLandingsFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself. Without a parent, the root's layout_ attributes from the layout file are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoffsLandingsFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params can be resolved; with attachToParent false
    // the inflater returns the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.takeoffs_landings_filter_fragment, parent, false);
    // Attaching is done here explicitly. attachToParent true therefore requires a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoffsLandingsFilterFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    // id is set before each lookup, so when a break leaves this block, id names the first missing
    // view. Checks run in a fixed order: if both filter_aerotows and filter_takeoffs_total are
    // absent, the message reports filter_aerotows.
    missingId: {
      id = R.id.filter_aerotows;
      // findChildViewById returns null when no child of rootView has the id. Its result is
      // assigned without an explicit cast, so a view of the wrong class under that id throws
      // ClassCastException instead of reaching the missing-view error.
      NumericEditText filterAerotows = ViewBindings.findChildViewById(rootView, id);
      if (filterAerotows == null) {
        break missingId;
      }

      id = R.id.filter_ground_launches;
      NumericEditText filterGroundLaunches = ViewBindings.findChildViewById(rootView, id);
      if (filterGroundLaunches == null) {
        break missingId;
      }

      id = R.id.filter_landings_day;
      UpDownEditText filterLandingsDay = ViewBindings.findChildViewById(rootView, id);
      if (filterLandingsDay == null) {
        break missingId;
      }

      id = R.id.filter_landings_night;
      UpDownEditText filterLandingsNight = ViewBindings.findChildViewById(rootView, id);
      if (filterLandingsNight == null) {
        break missingId;
      }

      id = R.id.filter_landings_total;
      UpDownEditText filterLandingsTotal = ViewBindings.findChildViewById(rootView, id);
      if (filterLandingsTotal == null) {
        break missingId;
      }

      id = R.id.filter_powered_launches;
      NumericEditText filterPoweredLaunches = ViewBindings.findChildViewById(rootView, id);
      if (filterPoweredLaunches == null) {
        break missingId;
      }

      id = R.id.filter_takeoffs_day;
      UpDownEditText filterTakeoffsDay = ViewBindings.findChildViewById(rootView, id);
      if (filterTakeoffsDay == null) {
        break missingId;
      }

      id = R.id.filter_takeoffs_night;
      UpDownEditText filterTakeoffsNight = ViewBindings.findChildViewById(rootView, id);
      if (filterTakeoffsNight == null) {
        break missingId;
      }

      id = R.id.filter_takeoffs_total;
      UpDownEditText filterTakeoffsTotal = ViewBindings.findChildViewById(rootView, id);
      if (filterTakeoffsTotal == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new TakeoffsLandingsFilterFragmentBinding((LinearLayout) rootView, filterAerotows,
          filterGroundLaunches, filterLandingsDay, filterLandingsNight, filterLandingsTotal,
          filterPoweredLaunches, filterTakeoffsDay, filterTakeoffsNight, filterTakeoffsTotal);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the resource name surfaces a layout and binding mismatch at bind time,
    // rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
