/*
 * Gives callers typed references to the widgets of a scrolling settings screen, so they never look
 * up views by id themselves. Both inflate overloads build the tree and hand it to bind; callers
 * holding a tree built elsewhere call bind directly. bind resolves thirty-two widgets below the
 * root, casts the root itself and passes everything to the private constructor. An instance keeps
 * only these final references and stays tied to the tree it was built from. Any missing widget
 * makes bind throw instead of returning a partly filled binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.FlightFieldSettingsView;
import com.obbevio.logbook.widget.TextWithIconView;

public final class ConfigureFlightFieldsActivityBinding implements ViewBinding {
  /**
   * Top of the tree that bind was given. getRoot returns it, and the same object is also exposed
   * publicly as flightFieldsSettingsRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox alphaNumericFlightNumbers;

  @NonNull
  public final FlightFieldSettingsView approachesSettings;

  @NonNull
  public final CheckBox autoLandings;

  @NonNull
  public final TextWithIconView autoLandingsHelp;

  @NonNull
  public final CheckBox autoTakeoffs;

  @NonNull
  public final TextWithIconView autoTakeoffsHelp;

  /**
   * The four configure buttons are bound as plain Buttons with no click handlers attached here;
   * wiring them up is left to whoever holds the binding.
   */
  @NonNull
  public final Button configureApproachFields;

  @NonNull
  public final Button configureCrewPositions;

  @NonNull
  public final Button configureCustomFields;

  @NonNull
  public final Button configureDurationFields;

  @NonNull
  public final FlightFieldSettingsView crewMembersSettings;

  @NonNull
  public final FlightFieldSettingsView departAndArriveTimeSettings;

  /**
   * Bound exactly as inflated: this class sets no adapter and no selection, so the spinner shows
   * nothing useful until the caller fills it.
   */
  @NonNull
  public final Spinner departArriveTakeoffLandingTimesOrder;

  @NonNull
  public final FlightFieldSettingsView distanceSettings;

  @NonNull
  public final FlightFieldSettingsView durationSettings;

  @NonNull
  public final FlightFieldSettingsView dutyStartAndEndTimeSettings;

  @NonNull
  public final FlightFieldSettingsView fdpStartAndEndTimeSettings;

  /**
   * Not found by a lookup: bind casts the root itself to fill this field, so it is always the same
   * object as rootView, reachable without calling getRoot.
   */
  @NonNull
  public final ScrollView flightFieldsSettingsRoot;

  @NonNull
  public final FlightFieldSettingsView flightNumberSettings;

  @NonNull
  public final FlightFieldSettingsView holdsSettings;

  /**
   * Both EditText fields are bound with no input filter or listener added here, so any parsing of
   * their typed text belongs to the caller.
   */
  @NonNull
  public final EditText landingBeforeArriveMinutes;

  @NonNull
  public final FlightFieldSettingsView landingsSettings;

  @NonNull
  public final FlightFieldSettingsView passengersSettings;

  /**
   * The reuse and naming check boxes keep their inflated checked state; this class neither reads
   * nor sets them.
   */
  @NonNull
  public final CheckBox reusePreviousFlightCrewPositions;

  @NonNull
  public final CheckBox reusePreviousFlightDurationTypes;

  @NonNull
  public final FlightFieldSettingsView signatureSettings;

  @NonNull
  public final FlightFieldSettingsView simulatorSettings;

  @NonNull
  public final EditText takeoffAfterDepartMinutes;

  @NonNull
  public final FlightFieldSettingsView takeoffAndLandingTimeSettings;

  @NonNull
  public final FlightFieldSettingsView takeoffsSettings;

  @NonNull
  public final FlightFieldSettingsView towsAndLaunchesSettings;

  @NonNull
  public final CheckBox useNamesOffOn;

  @NonNull
  public final CheckBox useNamesOutIn;

  /**
   * Private, so every instance comes through bind, which has already proved that each argument was
   * found. The constructor itself only stores references and checks nothing.
   */
  private ConfigureFlightFieldsActivityBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox alphaNumericFlightNumbers,
      @NonNull FlightFieldSettingsView approachesSettings, @NonNull CheckBox autoLandings,
      @NonNull TextWithIconView autoLandingsHelp, @NonNull CheckBox autoTakeoffs,
      @NonNull TextWithIconView autoTakeoffsHelp, @NonNull Button configureApproachFields,
      @NonNull Button configureCrewPositions, @NonNull Button configureCustomFields,
      @NonNull Button configureDurationFields,
      @NonNull FlightFieldSettingsView crewMembersSettings,
      @NonNull FlightFieldSettingsView departAndArriveTimeSettings,
      @NonNull Spinner departArriveTakeoffLandingTimesOrder,
      @NonNull FlightFieldSettingsView distanceSettings,
      @NonNull FlightFieldSettingsView durationSettings,
      @NonNull FlightFieldSettingsView dutyStartAndEndTimeSettings,
      @NonNull FlightFieldSettingsView fdpStartAndEndTimeSettings,
      @NonNull ScrollView flightFieldsSettingsRoot,
      @NonNull FlightFieldSettingsView flightNumberSettings,
      @NonNull FlightFieldSettingsView holdsSettings, @NonNull EditText landingBeforeArriveMinutes,
      @NonNull FlightFieldSettingsView landingsSettings,
      @NonNull FlightFieldSettingsView passengersSettings,
      @NonNull CheckBox reusePreviousFlightCrewPositions,
      @NonNull CheckBox reusePreviousFlightDurationTypes,
      @NonNull FlightFieldSettingsView signatureSettings,
      @NonNull FlightFieldSettingsView simulatorSettings,
      @NonNull EditText takeoffAfterDepartMinutes,
      @NonNull FlightFieldSettingsView takeoffAndLandingTimeSettings,
      @NonNull FlightFieldSettingsView takeoffsSettings,
      @NonNull FlightFieldSettingsView towsAndLaunchesSettings, @NonNull CheckBox useNamesOffOn,
      @NonNull CheckBox useNamesOutIn) {
    this.rootView = rootView;
    this.alphaNumericFlightNumbers = alphaNumericFlightNumbers;
    this.approachesSettings = approachesSettings;
    this.autoLandings = autoLandings;
    this.autoLandingsHelp = autoLandingsHelp;
    this.autoTakeoffs = autoTakeoffs;
    this.autoTakeoffsHelp = autoTakeoffsHelp;
    this.configureApproachFields = configureApproachFields;
    this.configureCrewPositions = configureCrewPositions;
    this.configureCustomFields = configureCustomFields;
    this.configureDurationFields = configureDurationFields;
    this.crewMembersSettings = crewMembersSettings;
    this.departAndArriveTimeSettings = departAndArriveTimeSettings;
    this.departArriveTakeoffLandingTimesOrder = departArriveTakeoffLandingTimesOrder;
    this.distanceSettings = distanceSettings;
    this.durationSettings = durationSettings;
    this.dutyStartAndEndTimeSettings = dutyStartAndEndTimeSettings;
    this.fdpStartAndEndTimeSettings = fdpStartAndEndTimeSettings;
    this.flightFieldsSettingsRoot = flightFieldsSettingsRoot;
    this.flightNumberSettings = flightNumberSettings;
    this.holdsSettings = holdsSettings;
    this.landingBeforeArriveMinutes = landingBeforeArriveMinutes;
    this.landingsSettings = landingsSettings;
    this.passengersSettings = passengersSettings;
    this.reusePreviousFlightCrewPositions = reusePreviousFlightCrewPositions;
    this.reusePreviousFlightDurationTypes = reusePreviousFlightDurationTypes;
    this.signatureSettings = signatureSettings;
    this.simulatorSettings = simulatorSettings;
    this.takeoffAfterDepartMinutes = takeoffAfterDepartMinutes;
    this.takeoffAndLandingTimeSettings = takeoffAndLandingTimeSettings;
    this.takeoffsSettings = takeoffsSettings;
    this.towsAndLaunchesSettings = towsAndLaunchesSettings;
    this.useNamesOffOn = useNamesOffOn;
    this.useNamesOutIn = useNamesOutIn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureFlightFieldsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureFlightFieldsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root
    // element from parent. inflate still returns the layout's own ScrollView rather than parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.configure_flight_fields_activity, parent, false);
    // Attaching by hand after inflation gives the same tree as attaching inside inflate, but root
    // still points at the ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureFlightFieldsActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup leave with a single break. That skips the return,
    // so control falls through to the throw below with id still holding the id that failed.
    missingId: {
      id = R.id.alpha_numeric_flight_numbers;
      // The found view is cast to CheckBox when it is assigned. A view of another class under this
      // id therefore throws ClassCastException rather than reaching the null check.
      CheckBox alphaNumericFlightNumbers = ViewBindings.findChildViewById(rootView, id);
      if (alphaNumericFlightNumbers == null) {
        break missingId;
      }

      id = R.id.approaches_settings;
      FlightFieldSettingsView approachesSettings = ViewBindings.findChildViewById(rootView, id);
      if (approachesSettings == null) {
        break missingId;
      }

      id = R.id.auto_landings;
      CheckBox autoLandings = ViewBindings.findChildViewById(rootView, id);
      if (autoLandings == null) {
        break missingId;
      }

      id = R.id.auto_landings_help;
      TextWithIconView autoLandingsHelp = ViewBindings.findChildViewById(rootView, id);
      if (autoLandingsHelp == null) {
        break missingId;
      }

      id = R.id.auto_takeoffs;
      CheckBox autoTakeoffs = ViewBindings.findChildViewById(rootView, id);
      if (autoTakeoffs == null) {
        break missingId;
      }

      id = R.id.auto_takeoffs_help;
      TextWithIconView autoTakeoffsHelp = ViewBindings.findChildViewById(rootView, id);
      if (autoTakeoffsHelp == null) {
        break missingId;
      }

      id = R.id.configure_approach_fields;
      Button configureApproachFields = ViewBindings.findChildViewById(rootView, id);
      if (configureApproachFields == null) {
        break missingId;
      }

      id = R.id.configure_crew_positions;
      Button configureCrewPositions = ViewBindings.findChildViewById(rootView, id);
      if (configureCrewPositions == null) {
        break missingId;
      }

      id = R.id.configure_custom_fields;
      Button configureCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (configureCustomFields == null) {
        break missingId;
      }

      id = R.id.configure_duration_fields;
      Button configureDurationFields = ViewBindings.findChildViewById(rootView, id);
      if (configureDurationFields == null) {
        break missingId;
      }

      id = R.id.crew_members_settings;
      FlightFieldSettingsView crewMembersSettings = ViewBindings.findChildViewById(rootView, id);
      if (crewMembersSettings == null) {
        break missingId;
      }

      id = R.id.depart_and_arrive_time_settings;
      FlightFieldSettingsView departAndArriveTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (departAndArriveTimeSettings == null) {
        break missingId;
      }

      id = R.id.depart_arrive_takeoff_landing_times_order;
      Spinner departArriveTakeoffLandingTimesOrder = ViewBindings.findChildViewById(rootView, id);
      if (departArriveTakeoffLandingTimesOrder == null) {
        break missingId;
      }

      id = R.id.distance_settings;
      FlightFieldSettingsView distanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (distanceSettings == null) {
        break missingId;
      }

      id = R.id.duration_settings;
      FlightFieldSettingsView durationSettings = ViewBindings.findChildViewById(rootView, id);
      if (durationSettings == null) {
        break missingId;
      }

      id = R.id.duty_start_and_end_time_settings;
      FlightFieldSettingsView dutyStartAndEndTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (dutyStartAndEndTimeSettings == null) {
        break missingId;
      }

      id = R.id.fdp_start_and_end_time_settings;
      FlightFieldSettingsView fdpStartAndEndTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (fdpStartAndEndTimeSettings == null) {
        break missingId;
      }

      // There is no lookup here because the root carries this id itself, and findChildViewById
      // searches only below rootView. If rootView is not a ScrollView, this cast throws only after
      // the seventeen lookups above have passed.
      ScrollView flightFieldsSettingsRoot = (ScrollView) rootView;

      id = R.id.flight_number_settings;
      FlightFieldSettingsView flightNumberSettings = ViewBindings.findChildViewById(rootView, id);
      if (flightNumberSettings == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported. With both holds_settings and
      // signature_settings absent, the break at holds_settings fires first and only that name
      // appears in the message.
      id = R.id.holds_settings;
      FlightFieldSettingsView holdsSettings = ViewBindings.findChildViewById(rootView, id);
      if (holdsSettings == null) {
        break missingId;
      }

      id = R.id.landing_before_arrive_minutes;
      EditText landingBeforeArriveMinutes = ViewBindings.findChildViewById(rootView, id);
      if (landingBeforeArriveMinutes == null) {
        break missingId;
      }

      id = R.id.landings_settings;
      FlightFieldSettingsView landingsSettings = ViewBindings.findChildViewById(rootView, id);
      if (landingsSettings == null) {
        break missingId;
      }

      id = R.id.passengers_settings;
      FlightFieldSettingsView passengersSettings = ViewBindings.findChildViewById(rootView, id);
      if (passengersSettings == null) {
        break missingId;
      }

      id = R.id.reuse_previous_flight_crew_positions;
      CheckBox reusePreviousFlightCrewPositions = ViewBindings.findChildViewById(rootView, id);
      if (reusePreviousFlightCrewPositions == null) {
        break missingId;
      }

      id = R.id.reuse_previous_flight_duration_types;
      CheckBox reusePreviousFlightDurationTypes = ViewBindings.findChildViewById(rootView, id);
      if (reusePreviousFlightDurationTypes == null) {
        break missingId;
      }

      id = R.id.signature_settings;
      FlightFieldSettingsView signatureSettings = ViewBindings.findChildViewById(rootView, id);
      if (signatureSettings == null) {
        break missingId;
      }

      id = R.id.simulator_settings;
      FlightFieldSettingsView simulatorSettings = ViewBindings.findChildViewById(rootView, id);
      if (simulatorSettings == null) {
        break missingId;
      }

      id = R.id.takeoff_after_depart_minutes;
      EditText takeoffAfterDepartMinutes = ViewBindings.findChildViewById(rootView, id);
      if (takeoffAfterDepartMinutes == null) {
        break missingId;
      }

      id = R.id.takeoff_and_landing_time_settings;
      FlightFieldSettingsView takeoffAndLandingTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (takeoffAndLandingTimeSettings == null) {
        break missingId;
      }

      id = R.id.takeoffs_settings;
      FlightFieldSettingsView takeoffsSettings = ViewBindings.findChildViewById(rootView, id);
      if (takeoffsSettings == null) {
        break missingId;
      }

      id = R.id.tows_and_launches_settings;
      FlightFieldSettingsView towsAndLaunchesSettings = ViewBindings.findChildViewById(rootView, id);
      if (towsAndLaunchesSettings == null) {
        break missingId;
      }

      id = R.id.use_names_off_on;
      CheckBox useNamesOffOn = ViewBindings.findChildViewById(rootView, id);
      if (useNamesOffOn == null) {
        break missingId;
      }

      id = R.id.use_names_out_in;
      CheckBox useNamesOutIn = ViewBindings.findChildViewById(rootView, id);
      if (useNamesOutIn == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeed. rootView is cast again for the private
      // root field, and that cast cannot fail because the earlier one passed.
      return new ConfigureFlightFieldsActivityBinding((ScrollView) rootView,
          alphaNumericFlightNumbers, approachesSettings, autoLandings, autoLandingsHelp,
          autoTakeoffs, autoTakeoffsHelp, configureApproachFields, configureCrewPositions,
          configureCustomFields, configureDurationFields, crewMembersSettings,
          departAndArriveTimeSettings, departArriveTakeoffLandingTimesOrder, distanceSettings,
          durationSettings, dutyStartAndEndTimeSettings, fdpStartAndEndTimeSettings,
          flightFieldsSettingsRoot, flightNumberSettings, holdsSettings,
          landingBeforeArriveMinutes, landingsSettings, passengersSettings,
          reusePreviousFlightCrewPositions, reusePreviousFlightDurationTypes, signatureSettings,
          simulatorSettings, takeoffAfterDepartMinutes, takeoffAndLandingTimeSettings,
          takeoffsSettings, towsAndLaunchesSettings, useNamesOffOn, useNamesOutIn);
    }
    // The name is resolved only on failure, so the success path does no resource lookups.
    // getResourceName returns the package:type/entry form; for example, a missing
    // landings_settings yields a message ending in id/landings_settings.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing widget surfaces when bind runs, so no field of a returned binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
