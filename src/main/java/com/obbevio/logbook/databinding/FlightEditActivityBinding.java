/*
 * Binds the flight_edit_activity layout to typed references to its views. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind finds 72 child views by resource
 * ID and hands them, with the root cast to FrameLayout, to the private constructor. Callers that
 * already have an inflated tree can call bind on it directly and skip inflate. Every field is
 * final and set once, so a binding always points into the tree it was built from. A tree inflated
 * again needs a new binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.CopyFromPreviousFlightView;
import com.obbevio.logbook.widget.FieldButton;
import com.obbevio.logbook.widget.SetTimeView;
import com.obbevio.logbook.widget.UpDownEditText;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot, while the 72
 * public fields give direct access to the children. Instances come only from bind, because the
 * constructor is private.
 */
public final class FlightEditActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed FrameLayout because bind casts the
   * supplied root to that class before calling the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This ID is checked first in bind. Whenever its view is absent, the exception names it, no
   * matter which other views are also missing.
   */
  @NonNull
  public final TextView aggregateFlightHeader;

  /**
   * Held as a LinearLayout. bind only requires a LinearLayout or a subclass under this ID; it does
   * not request focus on the view or touch it in any other way.
   */
  @NonNull
  public final LinearLayout defaultFocus;

  /**
   * Resolved on its own, apart from editFlightRemoveAirport and editFlightAirportsContainer. The
   * binding records no parent and child relation between these views and does not check where they
   * sit in the tree.
   */
  @NonNull
  public final ImageButton editFlightAddAirport;

  @NonNull
  public final Button editFlightAddApproach;

  @NonNull
  public final Button editFlightAddCrewPosition;

  @NonNull
  public final Button editFlightAddDurationTypes;

  /**
   * The binding keeps only the container view and attaches nothing to it. A fragment shown inside
   * it has to be reached through a FragmentManager, not through this field.
   */
  @NonNull
  public final FragmentContainerView editFlightAddPhoto;

  @NonNull
  public final Button editFlightAddSignature;

  @NonNull
  public final EditText editFlightAerotows;

  /**
   * FieldButton is one of the app's own widgets from com.obbevio.logbook.widget, and its behaviour
   * is not defined here. bind only requires that the view under edit_flight_aircraft is of that
   * class or a subclass.
   */
  @NonNull
  public final FieldButton editFlightAircraft;

  @NonNull
  public final FieldButton editFlightAircraftModel;

  /**
   * FlowLayout comes from the org.apmem.tools.layouts library, not from the Android framework. The
   * layout must use that same class under this ID, or the typed lookup in bind fails.
   */
  @NonNull
  public final FlowLayout editFlightAirportsContainer;

  @NonNull
  public final LinearLayout editFlightApproaches;

  @NonNull
  public final LinearLayout editFlightApproachesContainer;

  /**
   * First of eight SetTimeView fields: arrive, depart, duty start and end, fdp start and end,
   * landing and takeoff. They share one type, so the compiler cannot catch two of them passed in
   * each other's place.
   */
  @NonNull
  public final SetTimeView editFlightArriveTime;

  @NonNull
  public final ImageButton editFlightClearDate;

  @NonNull
  public final Button editFlightConfigureFields;

  /**
   * Another of the app's own widgets. Like every field here it is required, so a layout variant
   * without edit_flight_copy_from_previous_flight makes bind throw instead of leaving this field
   * null.
   */
  @NonNull
  public final CopyFromPreviousFlightView editFlightCopyFromPreviousFlight;

  @NonNull
  public final LinearLayout editFlightCrewMembers;

  @NonNull
  public final LinearLayout editFlightCrewMembersContainer;

  @NonNull
  public final LinearLayout editFlightCustomFields;

  @NonNull
  public final LinearLayout editFlightCustomFieldsContainer;

  @NonNull
  public final Button editFlightDate;

  @NonNull
  public final TextView editFlightDateTimeZone;

  @NonNull
  public final SetTimeView editFlightDepartTime;

  @NonNull
  public final EditText editFlightDistance;

  @NonNull
  public final LinearLayout editFlightDistanceContainer;

  @NonNull
  public final LinearLayout editFlightDurations;

  @NonNull
  public final SetTimeView editFlightDutyEndTime;

  @NonNull
  public final SetTimeView editFlightDutyStartTime;

  @NonNull
  public final LinearLayout editFlightDutyTimesContainer;

  @NonNull
  public final SetTimeView editFlightFdpEndTime;

  @NonNull
  public final SetTimeView editFlightFdpStartTime;

  @NonNull
  public final LinearLayout editFlightFdpTimesContainer;

  @NonNull
  public final EditText editFlightFlightNumber;

  /**
   * Shares the FrameLayout type with the root but is a separate field for a separate view. getRoot
   * never returns this view.
   */
  @NonNull
  public final FrameLayout editFlightFlightNumberContainer;

  @NonNull
  public final ImageButton editFlightFlightNumberInputType;

  @NonNull
  public final EditText editFlightGroundLaunches;

  @NonNull
  public final EditText editFlightHolds;

  @NonNull
  public final LinearLayout editFlightHoldsContainer;

  @NonNull
  public final SetTimeView editFlightLandingTime;

  @NonNull
  public final LinearLayout editFlightLandings;

  /**
   * First of four UpDownEditText fields: landings day and night, and takeoffs day and night. Each
   * day and night pair has the same type, so swapping the two in the constructor call would still
   * compile.
   */
  @NonNull
  public final UpDownEditText editFlightLandingsDay;

  @NonNull
  public final UpDownEditText editFlightLandingsNight;

  @NonNull
  public final LinearLayout editFlightMiscContainer;

  /**
   * Typed as plain View, the widest type possible. Any view class under
   * edit_flight_misc_fields_divider satisfies bind; only the view's absence fails.
   */
  @NonNull
  public final View editFlightMiscFieldsDivider;

  @NonNull
  public final EditText editFlightNotes;

  @NonNull
  public final EditText editFlightPassengers;

  @NonNull
  public final LinearLayout editFlightPassengersContainer;

  @NonNull
  public final LinearLayout editFlightPhotos;

  @NonNull
  public final LinearLayout editFlightPhotosContainer;

  /**
   * The two photo LinearLayouts and this HorizontalScrollView are each found by their own ID. The
   * binding does not check which of them contains which.
   */
  @NonNull
  public final HorizontalScrollView editFlightPhotosScrollview;

  @NonNull
  public final EditText editFlightPoweredLaunches;

  @NonNull
  public final ImageButton editFlightRemoveAirport;

  @NonNull
  public final LinearLayout editFlightRouteContainer;

  @NonNull
  public final TextView editFlightRouteLabel;

  /**
   * ScrollView fields resolve through the same lookup as any other view, so the binding holds the
   * scroll container itself rather than its single child.
   */
  @NonNull
  public final ScrollView editFlightScrollview;

  @NonNull
  public final FragmentContainerView editFlightSignature;

  @NonNull
  public final LinearLayout editFlightSignatureContainer;

  @NonNull
  public final ImageButton editFlightSignatureInfo;

  /**
   * The only CheckBox among the fields. A different widget under edit_flight_simulator fails the
   * typed lookup in bind.
   */
  @NonNull
  public final CheckBox editFlightSimulator;

  /**
   * One of four FragmentContainerView fields. Like the others, only the container view must be
   * present; whether it holds a fragment is not checked.
   */
  @NonNull
  public final FragmentContainerView editFlightSimulatorHelpVideoLinkContainer;

  @NonNull
  public final SetTimeView editFlightTakeoffTime;

  @NonNull
  public final LinearLayout editFlightTakeoffs;

  @NonNull
  public final UpDownEditText editFlightTakeoffsDay;

  @NonNull
  public final View editFlightTakeoffsLandingsDivider;

  @NonNull
  public final UpDownEditText editFlightTakeoffsNight;

  /**
   * The TableLayout and the two TableRow fields below it are found separately by ID. Nothing here
   * verifies that the rows are children of this table.
   */
  @NonNull
  public final TableLayout editFlightTimesContainer;

  @NonNull
  public final TableRow editFlightTimesRow1;

  @NonNull
  public final TableRow editFlightTimesRow2;

  @NonNull
  public final LinearLayout editFlightTowsAndLaunches;

  /**
   * This ID is checked last in bind. It is reached only after all 71 earlier lookups succeed, so
   * its absence is reported only when every other view is present.
   */
  @NonNull
  public final FragmentContainerView helpVideoLinkContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * null. The arguments are positional and many neighbours share a type, so the order of the call
   * in bind must match this list exactly. A swap would compile and wire the wrong view to a field.
   */
  private FlightEditActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aggregateFlightHeader, @NonNull LinearLayout defaultFocus,
      @NonNull ImageButton editFlightAddAirport, @NonNull Button editFlightAddApproach,
      @NonNull Button editFlightAddCrewPosition, @NonNull Button editFlightAddDurationTypes,
      @NonNull FragmentContainerView editFlightAddPhoto, @NonNull Button editFlightAddSignature,
      @NonNull EditText editFlightAerotows, @NonNull FieldButton editFlightAircraft,
      @NonNull FieldButton editFlightAircraftModel,
      @NonNull FlowLayout editFlightAirportsContainer, @NonNull LinearLayout editFlightApproaches,
      @NonNull LinearLayout editFlightApproachesContainer,
      @NonNull SetTimeView editFlightArriveTime, @NonNull ImageButton editFlightClearDate,
      @NonNull Button editFlightConfigureFields,
      @NonNull CopyFromPreviousFlightView editFlightCopyFromPreviousFlight,
      @NonNull LinearLayout editFlightCrewMembers,
      @NonNull LinearLayout editFlightCrewMembersContainer,
      @NonNull LinearLayout editFlightCustomFields,
      @NonNull LinearLayout editFlightCustomFieldsContainer, @NonNull Button editFlightDate,
      @NonNull TextView editFlightDateTimeZone, @NonNull SetTimeView editFlightDepartTime,
      @NonNull EditText editFlightDistance, @NonNull LinearLayout editFlightDistanceContainer,
      @NonNull LinearLayout editFlightDurations, @NonNull SetTimeView editFlightDutyEndTime,
      @NonNull SetTimeView editFlightDutyStartTime,
      @NonNull LinearLayout editFlightDutyTimesContainer,
      @NonNull SetTimeView editFlightFdpEndTime, @NonNull SetTimeView editFlightFdpStartTime,
      @NonNull LinearLayout editFlightFdpTimesContainer,
      @NonNull EditText editFlightFlightNumber,
      @NonNull FrameLayout editFlightFlightNumberContainer,
      @NonNull ImageButton editFlightFlightNumberInputType,
      @NonNull EditText editFlightGroundLaunches, @NonNull EditText editFlightHolds,
      @NonNull LinearLayout editFlightHoldsContainer, @NonNull SetTimeView editFlightLandingTime,
      @NonNull LinearLayout editFlightLandings, @NonNull UpDownEditText editFlightLandingsDay,
      @NonNull UpDownEditText editFlightLandingsNight,
      @NonNull LinearLayout editFlightMiscContainer,
      @NonNull View editFlightMiscFieldsDivider, @NonNull EditText editFlightNotes,
      @NonNull EditText editFlightPassengers,
      @NonNull LinearLayout editFlightPassengersContainer,
      @NonNull LinearLayout editFlightPhotos, @NonNull LinearLayout editFlightPhotosContainer,
      @NonNull HorizontalScrollView editFlightPhotosScrollview,
      @NonNull EditText editFlightPoweredLaunches, @NonNull ImageButton editFlightRemoveAirport,
      @NonNull LinearLayout editFlightRouteContainer, @NonNull TextView editFlightRouteLabel,
      @NonNull ScrollView editFlightScrollview,
      @NonNull FragmentContainerView editFlightSignature,
      @NonNull LinearLayout editFlightSignatureContainer,
      @NonNull ImageButton editFlightSignatureInfo, @NonNull CheckBox editFlightSimulator,
      @NonNull FragmentContainerView editFlightSimulatorHelpVideoLinkContainer,
      @NonNull SetTimeView editFlightTakeoffTime, @NonNull LinearLayout editFlightTakeoffs,
      @NonNull UpDownEditText editFlightTakeoffsDay,
      @NonNull View editFlightTakeoffsLandingsDivider,
      @NonNull UpDownEditText editFlightTakeoffsNight,
      @NonNull TableLayout editFlightTimesContainer, @NonNull TableRow editFlightTimesRow1,
      @NonNull TableRow editFlightTimesRow2, @NonNull LinearLayout editFlightTowsAndLaunches,
      @NonNull FragmentContainerView helpVideoLinkContainer) {
    // The root is kept privately, unlike the children, and callers reach it through getRoot.
    this.rootView = rootView;
    this.aggregateFlightHeader = aggregateFlightHeader;
    this.defaultFocus = defaultFocus;
    this.editFlightAddAirport = editFlightAddAirport;
    this.editFlightAddApproach = editFlightAddApproach;
    this.editFlightAddCrewPosition = editFlightAddCrewPosition;
    this.editFlightAddDurationTypes = editFlightAddDurationTypes;
    this.editFlightAddPhoto = editFlightAddPhoto;
    this.editFlightAddSignature = editFlightAddSignature;
    this.editFlightAerotows = editFlightAerotows;
    this.editFlightAircraft = editFlightAircraft;
    this.editFlightAircraftModel = editFlightAircraftModel;
    this.editFlightAirportsContainer = editFlightAirportsContainer;
    this.editFlightApproaches = editFlightApproaches;
    this.editFlightApproachesContainer = editFlightApproachesContainer;
    // Each SetTimeView field receives the parameter with its own name. Keeping the names aligned
    // is what stops, for example, the depart and arrive views from being swapped.
    this.editFlightArriveTime = editFlightArriveTime;
    this.editFlightClearDate = editFlightClearDate;
    this.editFlightConfigureFields = editFlightConfigureFields;
    this.editFlightCopyFromPreviousFlight = editFlightCopyFromPreviousFlight;
    this.editFlightCrewMembers = editFlightCrewMembers;
    this.editFlightCrewMembersContainer = editFlightCrewMembersContainer;
    this.editFlightCustomFields = editFlightCustomFields;
    this.editFlightCustomFieldsContainer = editFlightCustomFieldsContainer;
    this.editFlightDate = editFlightDate;
    this.editFlightDateTimeZone = editFlightDateTimeZone;
    this.editFlightDepartTime = editFlightDepartTime;
    this.editFlightDistance = editFlightDistance;
    this.editFlightDistanceContainer = editFlightDistanceContainer;
    this.editFlightDurations = editFlightDurations;
    this.editFlightDutyEndTime = editFlightDutyEndTime;
    this.editFlightDutyStartTime = editFlightDutyStartTime;
    this.editFlightDutyTimesContainer = editFlightDutyTimesContainer;
    this.editFlightFdpEndTime = editFlightFdpEndTime;
    this.editFlightFdpStartTime = editFlightFdpStartTime;
    this.editFlightFdpTimesContainer = editFlightFdpTimesContainer;
    this.editFlightFlightNumber = editFlightFlightNumber;
    this.editFlightFlightNumberContainer = editFlightFlightNumberContainer;
    this.editFlightFlightNumberInputType = editFlightFlightNumberInputType;
    this.editFlightGroundLaunches = editFlightGroundLaunches;
    this.editFlightHolds = editFlightHolds;
    this.editFlightHoldsContainer = editFlightHoldsContainer;
    this.editFlightLandingTime = editFlightLandingTime;
    this.editFlightLandings = editFlightLandings;
    this.editFlightLandingsDay = editFlightLandingsDay;
    this.editFlightLandingsNight = editFlightLandingsNight;
    this.editFlightMiscContainer = editFlightMiscContainer;
    this.editFlightMiscFieldsDivider = editFlightMiscFieldsDivider;
    this.editFlightNotes = editFlightNotes;
    this.editFlightPassengers = editFlightPassengers;
    this.editFlightPassengersContainer = editFlightPassengersContainer;
    this.editFlightPhotos = editFlightPhotos;
    this.editFlightPhotosContainer = editFlightPhotosContainer;
    this.editFlightPhotosScrollview = editFlightPhotosScrollview;
    this.editFlightPoweredLaunches = editFlightPoweredLaunches;
    this.editFlightRemoveAirport = editFlightRemoveAirport;
    this.editFlightRouteContainer = editFlightRouteContainer;
    this.editFlightRouteLabel = editFlightRouteLabel;
    this.editFlightScrollview = editFlightScrollview;
    this.editFlightSignature = editFlightSignature;
    this.editFlightSignatureContainer = editFlightSignatureContainer;
    this.editFlightSignatureInfo = editFlightSignatureInfo;
    this.editFlightSimulator = editFlightSimulator;
    this.editFlightSimulatorHelpVideoLinkContainer = editFlightSimulatorHelpVideoLinkContainer;
    this.editFlightTakeoffTime = editFlightTakeoffTime;
    this.editFlightTakeoffs = editFlightTakeoffs;
    this.editFlightTakeoffsDay = editFlightTakeoffsDay;
    this.editFlightTakeoffsLandingsDivider = editFlightTakeoffsLandingsDivider;
    this.editFlightTakeoffsNight = editFlightTakeoffsNight;
    this.editFlightTimesContainer = editFlightTimesContainer;
    this.editFlightTimesRow1 = editFlightTimesRow1;
    this.editFlightTimesRow2 = editFlightTimesRow2;
    this.editFlightTowsAndLaunches = editFlightTowsAndLaunches;
    this.helpVideoLinkContainer = helpVideoLinkContainer;
  }

  /**
   * Returns the FrameLayout that bind received, which is the same view inflate produced. A caller
   * can hand it to setContentView or add it to a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element and attaches
   * nothing. The caller places the returned root itself.
   */
  @NonNull
  public static FlightEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. Passing parent
    // still lets LayoutInflater build layout params for the root. Inflating with attach true would
    // return the parent instead of the layout's root, which bind could not use.
    View root = inflater.inflate(R.layout.flight_edit_activity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    // The inflated root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a required view is missing, the exception is
    // thrown while the root is already in parent.
    return bind(root);
  }

  /**
   * Works on any tree that carries this layout's IDs, whether from inflate or inflated elsewhere.
   * rootView must be a FrameLayout, because the cast at the end otherwise throws
   * ClassCastException after every lookup has passed.
   */
  @NonNull
  public static FlightEditActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // A labeled block instead of a throw at each check. Every failed check breaks to the single
    // throw below, and the success path returns from inside the block, so the code after it runs
    // only on failure. The label and the later String variable share a name without conflict,
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // The order of these lookups decides which ID is reported. With two views absent, the one
      // checked earlier is named. For example, if aggregate_flight_header and
      // help_video_link_container are both missing, only aggregate_flight_header appears, and the
      // other surfaces on the next run once the first is present.
      id = R.id.aggregate_flight_header;
      // findChildViewById infers its return type from the local variable. A view of the wrong
      // class under this ID therefore throws ClassCastException on this line instead of being
      // treated as missing.
      TextView aggregateFlightHeader = ViewBindings.findChildViewById(rootView, id);
      if (aggregateFlightHeader == null) {
        break missingId;
      }

      id = R.id.default_focus;
      LinearLayout defaultFocus = ViewBindings.findChildViewById(rootView, id);
      if (defaultFocus == null) {
        break missingId;
      }

      id = R.id.edit_flight_add_airport;
      ImageButton editFlightAddAirport = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddAirport == null) {
        break missingId;
      }

      id = R.id.edit_flight_add_approach;
      Button editFlightAddApproach = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddApproach == null) {
        break missingId;
      }

      id = R.id.edit_flight_add_crew_position;
      Button editFlightAddCrewPosition = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddCrewPosition == null) {
        break missingId;
      }

      id = R.id.edit_flight_add_duration_types;
      Button editFlightAddDurationTypes = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddDurationTypes == null) {
        break missingId;
      }

      // Only the container view is required here. Whether a fragment has been placed in it is not
      // part of the check.
      id = R.id.edit_flight_add_photo;
      FragmentContainerView editFlightAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddPhoto == null) {
        break missingId;
      }

      id = R.id.edit_flight_add_signature;
      Button editFlightAddSignature = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAddSignature == null) {
        break missingId;
      }

      id = R.id.edit_flight_aerotows;
      EditText editFlightAerotows = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAerotows == null) {
        break missingId;
      }

      // The inferred type here is the app's own FieldButton, so the layout must declare that exact
      // widget class or a subclass under edit_flight_aircraft.
      id = R.id.edit_flight_aircraft;
      FieldButton editFlightAircraft = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAircraft == null) {
        break missingId;
      }

      id = R.id.edit_flight_aircraft_model;
      FieldButton editFlightAircraftModel = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAircraftModel == null) {
        break missingId;
      }

      // This lookup succeeds only if the layout uses the library's FlowLayout class under
      // edit_flight_airports_container, not a framework layout.
      id = R.id.edit_flight_airports_container;
      FlowLayout editFlightAirportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightAirportsContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_approaches;
      LinearLayout editFlightApproaches = ViewBindings.findChildViewById(rootView, id);
      if (editFlightApproaches == null) {
        break missingId;
      }

      id = R.id.edit_flight_approaches_container;
      LinearLayout editFlightApproachesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightApproachesContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_arrive_time;
      SetTimeView editFlightArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightArriveTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_clear_date;
      ImageButton editFlightClearDate = ViewBindings.findChildViewById(rootView, id);
      if (editFlightClearDate == null) {
        break missingId;
      }

      id = R.id.edit_flight_configure_fields;
      Button editFlightConfigureFields = ViewBindings.findChildViewById(rootView, id);
      if (editFlightConfigureFields == null) {
        break missingId;
      }

      id = R.id.edit_flight_copy_from_previous_flight;
      CopyFromPreviousFlightView editFlightCopyFromPreviousFlight = ViewBindings.findChildViewById(rootView, id);
      if (editFlightCopyFromPreviousFlight == null) {
        break missingId;
      }

      id = R.id.edit_flight_crew_members;
      LinearLayout editFlightCrewMembers = ViewBindings.findChildViewById(rootView, id);
      if (editFlightCrewMembers == null) {
        break missingId;
      }

      id = R.id.edit_flight_crew_members_container;
      LinearLayout editFlightCrewMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightCrewMembersContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_custom_fields;
      LinearLayout editFlightCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (editFlightCustomFields == null) {
        break missingId;
      }

      id = R.id.edit_flight_custom_fields_container;
      LinearLayout editFlightCustomFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightCustomFieldsContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_date;
      Button editFlightDate = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDate == null) {
        break missingId;
      }

      id = R.id.edit_flight_date_time_zone;
      TextView editFlightDateTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDateTimeZone == null) {
        break missingId;
      }

      // Each SetTimeView lookup uses its own ID. Which view becomes depart and which becomes
      // arrive depends entirely on the IDs in the layout, not on their order in it.
      id = R.id.edit_flight_depart_time;
      SetTimeView editFlightDepartTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDepartTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_distance;
      EditText editFlightDistance = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDistance == null) {
        break missingId;
      }

      id = R.id.edit_flight_distance_container;
      LinearLayout editFlightDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDistanceContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_durations;
      LinearLayout editFlightDurations = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDurations == null) {
        break missingId;
      }

      id = R.id.edit_flight_duty_end_time;
      SetTimeView editFlightDutyEndTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDutyEndTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_duty_start_time;
      SetTimeView editFlightDutyStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDutyStartTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_duty_times_container;
      LinearLayout editFlightDutyTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightDutyTimesContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_fdp_end_time;
      SetTimeView editFlightFdpEndTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFdpEndTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_fdp_start_time;
      SetTimeView editFlightFdpStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFdpStartTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_fdp_times_container;
      LinearLayout editFlightFdpTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFdpTimesContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_flight_number;
      EditText editFlightFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFlightNumber == null) {
        break missingId;
      }

      id = R.id.edit_flight_flight_number_container;
      FrameLayout editFlightFlightNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFlightNumberContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_flight_number_input_type;
      ImageButton editFlightFlightNumberInputType = ViewBindings.findChildViewById(rootView, id);
      if (editFlightFlightNumberInputType == null) {
        break missingId;
      }

      id = R.id.edit_flight_ground_launches;
      EditText editFlightGroundLaunches = ViewBindings.findChildViewById(rootView, id);
      if (editFlightGroundLaunches == null) {
        break missingId;
      }

      id = R.id.edit_flight_holds;
      EditText editFlightHolds = ViewBindings.findChildViewById(rootView, id);
      if (editFlightHolds == null) {
        break missingId;
      }

      id = R.id.edit_flight_holds_container;
      LinearLayout editFlightHoldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightHoldsContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_landing_time;
      SetTimeView editFlightLandingTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightLandingTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_landings;
      LinearLayout editFlightLandings = ViewBindings.findChildViewById(rootView, id);
      if (editFlightLandings == null) {
        break missingId;
      }

      id = R.id.edit_flight_landings_day;
      UpDownEditText editFlightLandingsDay = ViewBindings.findChildViewById(rootView, id);
      if (editFlightLandingsDay == null) {
        break missingId;
      }

      id = R.id.edit_flight_landings_night;
      UpDownEditText editFlightLandingsNight = ViewBindings.findChildViewById(rootView, id);
      if (editFlightLandingsNight == null) {
        break missingId;
      }

      id = R.id.edit_flight_misc_container;
      LinearLayout editFlightMiscContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightMiscContainer == null) {
        break missingId;
      }

      // Typed as plain View, so this check can fail only when nothing in the tree carries
      // edit_flight_misc_fields_divider.
      id = R.id.edit_flight_misc_fields_divider;
      View editFlightMiscFieldsDivider = ViewBindings.findChildViewById(rootView, id);
      if (editFlightMiscFieldsDivider == null) {
        break missingId;
      }

      id = R.id.edit_flight_notes;
      EditText editFlightNotes = ViewBindings.findChildViewById(rootView, id);
      if (editFlightNotes == null) {
        break missingId;
      }

      id = R.id.edit_flight_passengers;
      EditText editFlightPassengers = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPassengers == null) {
        break missingId;
      }

      id = R.id.edit_flight_passengers_container;
      LinearLayout editFlightPassengersContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPassengersContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_photos;
      LinearLayout editFlightPhotos = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPhotos == null) {
        break missingId;
      }

      id = R.id.edit_flight_photos_container;
      LinearLayout editFlightPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPhotosContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_photos_scrollview;
      HorizontalScrollView editFlightPhotosScrollview = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPhotosScrollview == null) {
        break missingId;
      }

      id = R.id.edit_flight_powered_launches;
      EditText editFlightPoweredLaunches = ViewBindings.findChildViewById(rootView, id);
      if (editFlightPoweredLaunches == null) {
        break missingId;
      }

      id = R.id.edit_flight_remove_airport;
      ImageButton editFlightRemoveAirport = ViewBindings.findChildViewById(rootView, id);
      if (editFlightRemoveAirport == null) {
        break missingId;
      }

      id = R.id.edit_flight_route_container;
      LinearLayout editFlightRouteContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightRouteContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_route_label;
      TextView editFlightRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (editFlightRouteLabel == null) {
        break missingId;
      }

      // The scroll container is required like any leaf view. A layout without it fails here even
      // though the fields inside it were already found.
      id = R.id.edit_flight_scrollview;
      ScrollView editFlightScrollview = ViewBindings.findChildViewById(rootView, id);
      if (editFlightScrollview == null) {
        break missingId;
      }

      id = R.id.edit_flight_signature;
      FragmentContainerView editFlightSignature = ViewBindings.findChildViewById(rootView, id);
      if (editFlightSignature == null) {
        break missingId;
      }

      id = R.id.edit_flight_signature_container;
      LinearLayout editFlightSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightSignatureContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_signature_info;
      ImageButton editFlightSignatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (editFlightSignatureInfo == null) {
        break missingId;
      }

      id = R.id.edit_flight_simulator;
      CheckBox editFlightSimulator = ViewBindings.findChildViewById(rootView, id);
      if (editFlightSimulator == null) {
        break missingId;
      }

      id = R.id.edit_flight_simulator_help_video_link_container;
      FragmentContainerView editFlightSimulatorHelpVideoLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightSimulatorHelpVideoLinkContainer == null) {
        break missingId;
      }

      id = R.id.edit_flight_takeoff_time;
      SetTimeView editFlightTakeoffTime = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTakeoffTime == null) {
        break missingId;
      }

      id = R.id.edit_flight_takeoffs;
      LinearLayout editFlightTakeoffs = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTakeoffs == null) {
        break missingId;
      }

      id = R.id.edit_flight_takeoffs_day;
      UpDownEditText editFlightTakeoffsDay = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTakeoffsDay == null) {
        break missingId;
      }

      id = R.id.edit_flight_takeoffs_landings_divider;
      View editFlightTakeoffsLandingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTakeoffsLandingsDivider == null) {
        break missingId;
      }

      id = R.id.edit_flight_takeoffs_night;
      UpDownEditText editFlightTakeoffsNight = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTakeoffsNight == null) {
        break missingId;
      }

      // The table and its rows are checked one after another by ID only. A row placed outside the
      // table would still pass.
      id = R.id.edit_flight_times_container;
      TableLayout editFlightTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTimesContainer == null) {
        break missingId;
      }

      // Each row has its own ID and its own check. If one row is missing, bind fails even though
      // the table itself was found.
      id = R.id.edit_flight_times_row1;
      TableRow editFlightTimesRow1 = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTimesRow1 == null) {
        break missingId;
      }

      id = R.id.edit_flight_times_row2;
      TableRow editFlightTimesRow2 = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTimesRow2 == null) {
        break missingId;
      }

      id = R.id.edit_flight_tows_and_launches;
      LinearLayout editFlightTowsAndLaunches = ViewBindings.findChildViewById(rootView, id);
      if (editFlightTowsAndLaunches == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 72 child views were found.
      id = R.id.help_video_link_container;
      FragmentContainerView helpVideoLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpVideoLinkContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after every lookup. A root of another class therefore
      // passes all the checks and then fails here with ClassCastException rather than the
      // missing-view error.
      return new FlightEditActivityBinding((FrameLayout) rootView, aggregateFlightHeader,
          defaultFocus, editFlightAddAirport, editFlightAddApproach, editFlightAddCrewPosition,
          editFlightAddDurationTypes, editFlightAddPhoto, editFlightAddSignature,
          editFlightAerotows, editFlightAircraft, editFlightAircraftModel,
          editFlightAirportsContainer, editFlightApproaches, editFlightApproachesContainer,
          editFlightArriveTime, editFlightClearDate, editFlightConfigureFields,
          editFlightCopyFromPreviousFlight, editFlightCrewMembers,
          editFlightCrewMembersContainer, editFlightCustomFields,
          editFlightCustomFieldsContainer, editFlightDate, editFlightDateTimeZone,
          editFlightDepartTime, editFlightDistance, editFlightDistanceContainer,
          editFlightDurations, editFlightDutyEndTime, editFlightDutyStartTime,
          editFlightDutyTimesContainer, editFlightFdpEndTime, editFlightFdpStartTime,
          editFlightFdpTimesContainer, editFlightFlightNumber, editFlightFlightNumberContainer,
          editFlightFlightNumberInputType, editFlightGroundLaunches, editFlightHolds,
          editFlightHoldsContainer, editFlightLandingTime, editFlightLandings,
          editFlightLandingsDay, editFlightLandingsNight, editFlightMiscContainer,
          editFlightMiscFieldsDivider, editFlightNotes, editFlightPassengers,
          editFlightPassengersContainer, editFlightPhotos, editFlightPhotosContainer,
          editFlightPhotosScrollview, editFlightPoweredLaunches, editFlightRemoveAirport,
          editFlightRouteContainer, editFlightRouteLabel, editFlightScrollview,
          editFlightSignature, editFlightSignatureContainer, editFlightSignatureInfo,
          editFlightSimulator, editFlightSimulatorHelpVideoLinkContainer, editFlightTakeoffTime,
          editFlightTakeoffs, editFlightTakeoffsDay, editFlightTakeoffsLandingsDivider,
          editFlightTakeoffsNight, editFlightTimesContainer, editFlightTimesRow1,
          editFlightTimesRow2, editFlightTowsAndLaunches, helpVideoLinkContainer);
    }
    // Reached only through a break, so id holds the first ID in lookup order that was not found.
    // getResourceName returns the full package:type/entry form. For example, a missing notes field
    // gives a name ending in id/edit_flight_notes.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view as a NullPointerException whose message is the fixed prefix
    // followed by that resource name. No binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
