/*
 * Binds the views of the aircraft_filter_fragment layout to typed fields, so callers can reach
 * them without repeated id lookups. A caller either uses one of the two inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order. Only when all twenty-four are found does it call the
 * private constructor; otherwise it throws, naming the first id it could not find. The resulting
 * object never changes: each field, including the root, is set once.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class AircraftFilterFragmentBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, which is why the field
   * and getRoot use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the container view. Any fragment placed inside it is not part of this binding and
   * has to be reached separately.
   */
  @NonNull
  public final FragmentContainerView aircraftFilterCategoryClass;

  @NonNull
  public final CheckBox aircraftFilterComplex;

  @NonNull
  public final CheckBox aircraftFilterConstantSpeedPropeller;

  @NonNull
  public final SpinnerButton aircraftFilterEngineType;

  @NonNull
  public final CheckBox aircraftFilterFlaps;

  @NonNull
  public final CheckBox aircraftFilterHighPerformance;

  @NonNull
  public final AutoCompleteTextView aircraftFilterIdent;

  @NonNull
  public final AutoCompleteTextView aircraftFilterManufacturer;

  @NonNull
  public final AutoCompleteTextView aircraftFilterModelId;

  @NonNull
  public final AutoCompleteTextView aircraftFilterModelName;

  @NonNull
  public final CheckBox aircraftFilterMultiEngine;

  /**
   * Exposed as a LinearLayout container rather than an input, so callers can act on the whole
   * group at once, for example by changing its visibility.
   */
  @NonNull
  public final LinearLayout aircraftFilterMultiEngineOptions;

  @NonNull
  public final CheckBox aircraftFilterMultiPilot;

  @NonNull
  public final EditText aircraftFilterNotes;

  @NonNull
  public final EditText aircraftFilterNumberEngines;

  @NonNull
  public final CheckBox aircraftFilterPressurized;

  @NonNull
  public final CheckBox aircraftFilterRetractableLandingGear;

  @NonNull
  public final LinearLayout aircraftFilterSimulatorOptions;

  @NonNull
  public final SpinnerButton aircraftFilterSimulatorType;

  @NonNull
  public final SpinnerButton aircraftFilterSimulators;

  @NonNull
  public final CheckBox aircraftFilterTailwheel;

  @NonNull
  public final EditText aircraftFilterTypeForRating;

  /**
   * This id carries the flight_filter prefix rather than aircraft_filter, but bind still requires
   * it under the same root like every other field here.
   */
  @NonNull
  public final CheckBox flightFilterSimsIfApprovedForApproaches;

  @NonNull
  public final CheckBox flightFilterSimsIfApprovedForLandings;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameter order must match the call at the end of bind: many parameters share the CheckBox
   * or EditText type, so a swapped pair would still compile and silently bind the wrong view to a
   * field.
   */
  private AircraftFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView aircraftFilterCategoryClass,
      @NonNull CheckBox aircraftFilterComplex,
      @NonNull CheckBox aircraftFilterConstantSpeedPropeller,
      @NonNull SpinnerButton aircraftFilterEngineType, @NonNull CheckBox aircraftFilterFlaps,
      @NonNull CheckBox aircraftFilterHighPerformance,
      @NonNull AutoCompleteTextView aircraftFilterIdent,
      @NonNull AutoCompleteTextView aircraftFilterManufacturer,
      @NonNull AutoCompleteTextView aircraftFilterModelId,
      @NonNull AutoCompleteTextView aircraftFilterModelName,
      @NonNull CheckBox aircraftFilterMultiEngine,
      @NonNull LinearLayout aircraftFilterMultiEngineOptions,
      @NonNull CheckBox aircraftFilterMultiPilot, @NonNull EditText aircraftFilterNotes,
      @NonNull EditText aircraftFilterNumberEngines, @NonNull CheckBox aircraftFilterPressurized,
      @NonNull CheckBox aircraftFilterRetractableLandingGear,
      @NonNull LinearLayout aircraftFilterSimulatorOptions,
      @NonNull SpinnerButton aircraftFilterSimulatorType,
      @NonNull SpinnerButton aircraftFilterSimulators, @NonNull CheckBox aircraftFilterTailwheel,
      @NonNull EditText aircraftFilterTypeForRating,
      @NonNull CheckBox flightFilterSimsIfApprovedForApproaches,
      @NonNull CheckBox flightFilterSimsIfApprovedForLandings) {
    // Views are stored as given and never looked up again, so if a view is later replaced in the
    // hierarchy, its field keeps pointing at the old one.
    this.rootView = rootView;
    this.aircraftFilterCategoryClass = aircraftFilterCategoryClass;
    this.aircraftFilterComplex = aircraftFilterComplex;
    this.aircraftFilterConstantSpeedPropeller = aircraftFilterConstantSpeedPropeller;
    this.aircraftFilterEngineType = aircraftFilterEngineType;
    this.aircraftFilterFlaps = aircraftFilterFlaps;
    this.aircraftFilterHighPerformance = aircraftFilterHighPerformance;
    this.aircraftFilterIdent = aircraftFilterIdent;
    this.aircraftFilterManufacturer = aircraftFilterManufacturer;
    this.aircraftFilterModelId = aircraftFilterModelId;
    this.aircraftFilterModelName = aircraftFilterModelName;
    this.aircraftFilterMultiEngine = aircraftFilterMultiEngine;
    this.aircraftFilterMultiEngineOptions = aircraftFilterMultiEngineOptions;
    this.aircraftFilterMultiPilot = aircraftFilterMultiPilot;
    this.aircraftFilterNotes = aircraftFilterNotes;
    this.aircraftFilterNumberEngines = aircraftFilterNumberEngines;
    this.aircraftFilterPressurized = aircraftFilterPressurized;
    this.aircraftFilterRetractableLandingGear = aircraftFilterRetractableLandingGear;
    this.aircraftFilterSimulatorOptions = aircraftFilterSimulatorOptions;
    this.aircraftFilterSimulatorType = aircraftFilterSimulatorType;
    this.aircraftFilterSimulators = aircraftFilterSimulators;
    this.aircraftFilterTailwheel = aircraftFilterTailwheel;
    this.aircraftFilterTypeForRating = aircraftFilterTypeForRating;
    this.flightFilterSimsIfApprovedForApproaches = flightFilterSimsIfApprovedForApproaches;
    this.flightFilterSimsIfApprovedForLandings = flightFilterSimsIfApprovedForLandings;
  }

  /**
   * Returns the exact view that was passed to bind, not a copy, so changes made through it show in
   * the displayed hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters against, so the root's
   * layout_ attributes are not applied until the caller attaches the view itself.
   */
  @NonNull
  public static AircraftFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for addView when attachToParent is true, so it has to be supplied in that case.
   * When given, it is also passed to the inflater so the root's layout parameters are built for
   * that parent.
   */
  @NonNull
  public static AircraftFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching because, with true, the inflater returns the parent
    // instead of the new root, and bind needs the layout's own root. Attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.aircraft_filter_fragment, parent, false);
    // addView appends the root as the parent's last child, keeping the layout parameters the
    // inflater built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. rootView must be a LinearLayout, or the cast at
   * the end throws ClassCastException, and each required id must be found among the views below
   * it.
   */
  @NonNull
  public static AircraftFilterFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id last tried after a break jumps
    // past the block.
    int id;
    // Each lookup breaks out on null, so the first missing view in this order ends the search. If
    // aircraft_filter_flaps is missing, for example, id is left at R.id.aircraft_filter_flaps even
    // when later views are missing too.
    missingId: {
      id = R.id.aircraft_filter_category_class;
      // findChildViewById returns null rather than throwing when no view has the id, which the
      // null checks rely on. The assignment to a typed local is an unchecked generic cast, so a
      // view of another class under this id fails here with ClassCastException.
      FragmentContainerView aircraftFilterCategoryClass = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterCategoryClass == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_complex;
      CheckBox aircraftFilterComplex = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterComplex == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_constant_speed_propeller;
      CheckBox aircraftFilterConstantSpeedPropeller = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterConstantSpeedPropeller == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_engine_type;
      SpinnerButton aircraftFilterEngineType = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterEngineType == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_flaps;
      CheckBox aircraftFilterFlaps = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterFlaps == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_high_performance;
      CheckBox aircraftFilterHighPerformance = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterHighPerformance == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_ident;
      AutoCompleteTextView aircraftFilterIdent = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterIdent == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_manufacturer;
      AutoCompleteTextView aircraftFilterManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterManufacturer == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_model_id;
      AutoCompleteTextView aircraftFilterModelId = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterModelId == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_model_name;
      AutoCompleteTextView aircraftFilterModelName = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterModelName == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_multi_engine;
      CheckBox aircraftFilterMultiEngine = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterMultiEngine == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_multi_engine_options;
      LinearLayout aircraftFilterMultiEngineOptions = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterMultiEngineOptions == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_multi_pilot;
      CheckBox aircraftFilterMultiPilot = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterMultiPilot == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_notes;
      EditText aircraftFilterNotes = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterNotes == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_number_engines;
      EditText aircraftFilterNumberEngines = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterNumberEngines == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_pressurized;
      CheckBox aircraftFilterPressurized = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterPressurized == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_retractable_landing_gear;
      CheckBox aircraftFilterRetractableLandingGear = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterRetractableLandingGear == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_simulator_options;
      LinearLayout aircraftFilterSimulatorOptions = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterSimulatorOptions == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_simulator_type;
      SpinnerButton aircraftFilterSimulatorType = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterSimulatorType == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_simulators;
      SpinnerButton aircraftFilterSimulators = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterSimulators == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_tailwheel;
      CheckBox aircraftFilterTailwheel = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterTailwheel == null) {
        break missingId;
      }

      id = R.id.aircraft_filter_type_for_rating;
      EditText aircraftFilterTypeForRating = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFilterTypeForRating == null) {
        break missingId;
      }

      id = R.id.flight_filter_sims_if_approved_for_approaches;
      CheckBox flightFilterSimsIfApprovedForApproaches = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterSimsIfApprovedForApproaches == null) {
        break missingId;
      }

      id = R.id.flight_filter_sims_if_approved_for_landings;
      CheckBox flightFilterSimsIfApprovedForLandings = ViewBindings.findChildViewById(rootView, id);
      if (flightFilterSimsIfApprovedForLandings == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded. The cast requires the root to be
      // a LinearLayout.
      return new AircraftFilterFragmentBinding((LinearLayout) rootView, aircraftFilterCategoryClass,
          aircraftFilterComplex, aircraftFilterConstantSpeedPropeller, aircraftFilterEngineType,
          aircraftFilterFlaps, aircraftFilterHighPerformance, aircraftFilterIdent,
          aircraftFilterManufacturer, aircraftFilterModelId, aircraftFilterModelName,
          aircraftFilterMultiEngine, aircraftFilterMultiEngineOptions, aircraftFilterMultiPilot,
          aircraftFilterNotes, aircraftFilterNumberEngines, aircraftFilterPressurized,
          aircraftFilterRetractableLandingGear, aircraftFilterSimulatorOptions,
          aircraftFilterSimulatorType, aircraftFilterSimulators, aircraftFilterTailwheel,
          aircraftFilterTypeForRating, flightFilterSimsIfApprovedForApproaches,
          flightFilterSimsIfApprovedForLandings);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as
    // com.obbevio.logbook:id/aircraft_filter_flaps, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
