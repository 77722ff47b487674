/*
 * Binds the filter editing screen: a LinearLayout root holding a summary bar, a scroll view and
 * eight expandable sections for aircraft, approaches, custom fields, date, duration, misc, route,
 * and takeoffs and landings. inflate creates the tree and hands it to bind. bind resolves all ten
 * ids one after another and throws on the first one it cannot find. The summary and sections use
 * the app's own widget classes, so the views under those ids must be of those classes.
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
import com.obbevio.logbook.widget.ExpandableSectionLayout;
import com.obbevio.logbook.widget.FlightFilterBarView;

/**
 * Each field is final and set once from bind, so the references point into that one view tree.
 * Binding another tree needs a new instance from bind or inflate.
 */
public final class FlightFilterEditActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight section fields differ only by id. Each lookup result is cast to
   * ExpandableSectionLayout on assignment, so a view of another class under one of those ids makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final ExpandableSectionLayout flightFilterAircraftSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterApproachesSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterCustomFieldsSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterDateSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterDurationSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterMiscSection;

  @NonNull
  public final ExpandableSectionLayout flightFilterRouteSection;

  /**
   * Found by id beneath the root, so the scroll view is a descendant of the LinearLayout root
   * rather than the root itself.
   */
  @NonNull
  public final ScrollView flightFilterScrollview;

  /**
   * Typed as FlightFilterBarView, the same widget class that FlightListActivityBinding exposes as
   * filterSummary.
   */
  @NonNull
  public final FlightFilterBarView flightFilterSummary;

  @NonNull
  public final ExpandableSectionLayout flightFilterTakeoffsLandingsSection;

  private FlightFilterEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableSectionLayout flightFilterAircraftSection,
      @NonNull ExpandableSectionLayout flightFilterApproachesSection,
      @NonNull ExpandableSectionLayout flightFilterCustomFieldsSection,
      @NonNull ExpandableSectionLayout flightFilterDateSection,
      @NonNull ExpandableSectionLayout flightFilterDurationSection,
      @NonNull ExpandableSectionLayout flightFilterMiscSection,
      @NonNull ExpandableSectionLayout flightFilterRouteSection,
      @NonNull ScrollView flightFilterScrollview, @NonNull FlightFilterBarView flightFilterSummary,
      @NonNull ExpandableSectionLayout flightFilterTakeoffsLandingsSection) {
    this.rootView = rootView;
    this.flightFilterAircraftSection = flightFilterAircraftSection;
    this.flightFilterApproachesSection = flightFilterApproachesSection;
    this.flightFilterCustomFieldsSection = flightFilterCustomFieldsSection;
    this.flightFilterDateSection = flightFilterDateSection;
    this.flightFilterDurationSection = flightFilterDurationSection;
    this.flightFilterMiscSection = flightFilterMiscSection;
    this.flightFilterRouteSection = flightFilterRouteSection;
    this.flightFilterScrollview = flightFilterScrollview;
    this.flightFilterSummary = flightFilterSummary;
    this.flightFilterTakeoffsLandingsSection = flightFilterTakeoffsLandingsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightFilterEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere; getRoot returns the tree to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightFilterEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root, which bind casts, instead of
    // parent. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.flight_filter_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightFilterEditActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id names the view that failed and
      // no earlier one.
      id = R.id.flight_filter_aircraft_section;
      ExpandableSectionLayout flightFilterAircraftSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterAircraftSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_approaches_section;
      ExpandableSectionLayout flightFilterApproachesSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterApproachesSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_custom_fields_section;
      ExpandableSectionLayout flightFilterCustomFieldsSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterCustomFieldsSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_date_section;
      ExpandableSectionLayout flightFilterDateSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterDateSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_duration_section;
      ExpandableSectionLayout flightFilterDurationSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterDurationSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_misc_section;
      ExpandableSectionLayout flightFilterMiscSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterMiscSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_route_section;
      ExpandableSectionLayout flightFilterRouteSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterRouteSection == null) {
        break missingId;
      }

      id = R.id.flight_filter_scrollview;
      ScrollView flightFilterScrollview = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterScrollview == null) {
        break missingId;
      }

      id = R.id.flight_filter_summary;
      FlightFilterBarView flightFilterSummary = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterSummary == null) {
        break missingId;
      }

      id = R.id.flight_filter_takeoffs_landings_section;
      ExpandableSectionLayout flightFilterTakeoffsLandingsSection = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterTakeoffsLandingsSection == null) {
        break missingId;
      }

      // Reached only with all ten views found. For example, if flight_filter_route_section is
      // absent, six lookups succeed, the seventh breaks, the last three never run, and the message
      // names the route section.
      return new FlightFilterEditActivityBinding((LinearLayout) rootView,
          flightFilterAircraftSection, flightFilterApproachesSection,
          flightFilterCustomFieldsSection, flightFilterDateSection, flightFilterDurationSection,
          flightFilterMiscSection, flightFilterRouteSection, flightFilterScrollview,
          flightFilterSummary, flightFilterTakeoffsLandingsSection);
    }
    // getResourceName maps the int id back to its full resource name, so the exception text
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
