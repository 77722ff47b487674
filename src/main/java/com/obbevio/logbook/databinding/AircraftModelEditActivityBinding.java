/*
 * Binds the aircraft model edit screen layout to typed view references, so callers do not repeat
 * id lookups. A caller either inflates the layout through one of the inflate methods or passes an
 * already inflated tree to bind. Both paths end in bind, which looks up twenty-seven child views
 * by id in a fixed order and hands them, with the root, to the private constructor. The resulting
 * object holds only final references, so it reflects the view tree as it was at bind time. If a
 * required view is absent, bind throws a NullPointerException naming the first missing id instead
 * of returning a partial binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

/**
 * Every public field is final and non-null after construction, and instances come only from bind
 * because the constructor is private.
 */
public final class AircraftModelEditActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView aircraftAddPhoto;

  @NonNull
  public final FragmentContainerView aircraftCategoryClass;

  @NonNull
  public final CheckBox aircraftComplex;

  @NonNull
  public final CheckBox aircraftConstantSpeedPropeller;

  @NonNull
  public final SpinnerButton aircraftEngineType;

  @NonNull
  public final CheckBox aircraftFlaps;

  @NonNull
  public final CheckBox aircraftHighPerformance;

  @NonNull
  public final EditText aircraftManufacturer;

  @NonNull
  public final EditText aircraftModelId;

  @NonNull
  public final EditText aircraftModelName;

  /**
   * This field is not found by an id lookup: bind casts the root itself into it, so this field and
   * getRoot return the same ScrollView.
   */
  @NonNull
  public final ScrollView aircraftModelScrollview;

  @NonNull
  public final CheckBox aircraftMultiEngine;

  @NonNull
  public final LinearLayout aircraftMultiEngineOptions;

  @NonNull
  public final CheckBox aircraftMultiPilot;

  @NonNull
  public final EditText aircraftNotes;

  @NonNull
  public final EditText aircraftNumberEngines;

  @NonNull
  public final ImageView aircraftPhoto;

  @NonNull
  public final FrameLayout aircraftPhotoContainer;

  @NonNull
  public final ProgressBar aircraftPhotoProgress;

  @NonNull
  public final CheckBox aircraftPressurized;

  @NonNull
  public final CheckBox aircraftRetractableLandingGear;

  @NonNull
  public final CheckBox aircraftSimulator;

  @NonNull
  public final CheckBox aircraftSimulatorApprovedForApproaches;

  @NonNull
  public final CheckBox aircraftSimulatorApprovedForLandings;

  @NonNull
  public final LinearLayout aircraftSimulatorOptions;

  @NonNull
  public final SpinnerButton aircraftSimulatorType;

  @NonNull
  public final CheckBox aircraftTailwheel;

  @NonNull
  public final EditText aircraftTypeForRating;

  /**
   * The constructor only stores references; all checking happens in bind, which makes sure every
   * argument is non-null before calling here. The argument order must match the call in bind
   * exactly, because many parameters share a type and a swap would compile but wire the wrong view
   * to a field.
   */
  private AircraftModelEditActivityBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView aircraftAddPhoto,
      @NonNull FragmentContainerView aircraftCategoryClass, @NonNull CheckBox aircraftComplex,
      @NonNull CheckBox aircraftConstantSpeedPropeller, @NonNull SpinnerButton aircraftEngineType,
      @NonNull CheckBox aircraftFlaps, @NonNull CheckBox aircraftHighPerformance,
      @NonNull EditText aircraftManufacturer, @NonNull EditText aircraftModelId,
      @NonNull EditText aircraftModelName, @NonNull ScrollView aircraftModelScrollview,
      @NonNull CheckBox aircraftMultiEngine, @NonNull LinearLayout aircraftMultiEngineOptions,
      @NonNull CheckBox aircraftMultiPilot, @NonNull EditText aircraftNotes,
      @NonNull EditText aircraftNumberEngines, @NonNull ImageView aircraftPhoto,
      @NonNull FrameLayout aircraftPhotoContainer, @NonNull ProgressBar aircraftPhotoProgress,
      @NonNull CheckBox aircraftPressurized, @NonNull CheckBox aircraftRetractableLandingGear,
      @NonNull CheckBox aircraftSimulator,
      @NonNull CheckBox aircraftSimulatorApprovedForApproaches,
      @NonNull CheckBox aircraftSimulatorApprovedForLandings,
      @NonNull LinearLayout aircraftSimulatorOptions, @NonNull SpinnerButton aircraftSimulatorType,
      @NonNull CheckBox aircraftTailwheel, @NonNull EditText aircraftTypeForRating) {
    this.rootView = rootView;
    this.aircraftAddPhoto = aircraftAddPhoto;
    this.aircraftCategoryClass = aircraftCategoryClass;
    this.aircraftComplex = aircraftComplex;
    this.aircraftConstantSpeedPropeller = aircraftConstantSpeedPropeller;
    this.aircraftEngineType = aircraftEngineType;
    this.aircraftFlaps = aircraftFlaps;
    this.aircraftHighPerformance = aircraftHighPerformance;
    this.aircraftManufacturer = aircraftManufacturer;
    this.aircraftModelId = aircraftModelId;
    this.aircraftModelName = aircraftModelName;
    this.aircraftModelScrollview = aircraftModelScrollview;
    this.aircraftMultiEngine = aircraftMultiEngine;
    this.aircraftMultiEngineOptions = aircraftMultiEngineOptions;
    this.aircraftMultiPilot = aircraftMultiPilot;
    this.aircraftNotes = aircraftNotes;
    this.aircraftNumberEngines = aircraftNumberEngines;
    this.aircraftPhoto = aircraftPhoto;
    this.aircraftPhotoContainer = aircraftPhotoContainer;
    this.aircraftPhotoProgress = aircraftPhotoProgress;
    this.aircraftPressurized = aircraftPressurized;
    this.aircraftRetractableLandingGear = aircraftRetractableLandingGear;
    this.aircraftSimulator = aircraftSimulator;
    this.aircraftSimulatorApprovedForApproaches = aircraftSimulatorApprovedForApproaches;
    this.aircraftSimulatorApprovedForLandings = aircraftSimulatorApprovedForLandings;
    this.aircraftSimulatorOptions = aircraftSimulatorOptions;
    this.aircraftSimulatorType = aircraftSimulatorType;
    this.aircraftTailwheel = aircraftTailwheel;
    this.aircraftTypeForRating = aircraftTypeForRating;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then gets no layout
   * parameters from a parent container.
   */
  @NonNull
  public static AircraftModelEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static AircraftModelEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but passing parent still lets it build layout
    // parameters for the root from the parent's type. Attaching is done by hand below, so that
    // bind runs on this layout's own root. With a true attach flag the inflater would return
    // parent instead.
    View root = inflater.inflate(R.layout.aircraft_model_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Validates and collects the views of a root inflated from this layout; the root must be a
   * ScrollView, or the casts throw ClassCastException.
   */
  @NonNull
  public static AircraftModelEditActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed. The lookup order therefore decides which view is reported when several are
    // missing.
    missingId: {
      id = R.id.aircraft_add_photo;
      // findChildViewById searches beneath the root rather than the root itself, which is why the
      // ScrollView field is not looked up this way.
      FragmentContainerView aircraftAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftAddPhoto == null) {
        break missingId;
      }

      id = R.id.aircraft_category_class;
      FragmentContainerView aircraftCategoryClass = ViewBindings.findChildViewById(rootView, id);
      if (aircraftCategoryClass == null) {
        break missingId;
      }

      id = R.id.aircraft_complex;
      CheckBox aircraftComplex = ViewBindings.findChildViewById(rootView, id);
      if (aircraftComplex == null) {
        break missingId;
      }

      id = R.id.aircraft_constant_speed_propeller;
      CheckBox aircraftConstantSpeedPropeller = ViewBindings.findChildViewById(rootView, id);
      if (aircraftConstantSpeedPropeller == null) {
        break missingId;
      }

      id = R.id.aircraft_engine_type;
      SpinnerButton aircraftEngineType = ViewBindings.findChildViewById(rootView, id);
      if (aircraftEngineType == null) {
        break missingId;
      }

      id = R.id.aircraft_flaps;
      CheckBox aircraftFlaps = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFlaps == null) {
        break missingId;
      }

      id = R.id.aircraft_high_performance;
      CheckBox aircraftHighPerformance = ViewBindings.findChildViewById(rootView, id);
      if (aircraftHighPerformance == null) {
        break missingId;
      }

      id = R.id.aircraft_manufacturer;
      EditText aircraftManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (aircraftManufacturer == null) {
        break missingId;
      }

      id = R.id.aircraft_model_id;
      EditText aircraftModelId = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModelId == null) {
        break missingId;
      }

      id = R.id.aircraft_model_name;
      EditText aircraftModelName = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModelName == null) {
        break missingId;
      }

      // The root itself serves as this view, so no lookup or null check is needed. A root that is
      // not a ScrollView throws ClassCastException here, before the remaining views are checked.
      ScrollView aircraftModelScrollview = (ScrollView) rootView;

      id = R.id.aircraft_multi_engine;
      CheckBox aircraftMultiEngine = ViewBindings.findChildViewById(rootView, id);
      if (aircraftMultiEngine == null) {
        break missingId;
      }

      id = R.id.aircraft_multi_engine_options;
      LinearLayout aircraftMultiEngineOptions = ViewBindings.findChildViewById(rootView, id);
      if (aircraftMultiEngineOptions == null) {
        break missingId;
      }

      id = R.id.aircraft_multi_pilot;
      CheckBox aircraftMultiPilot = ViewBindings.findChildViewById(rootView, id);
      if (aircraftMultiPilot == null) {
        break missingId;
      }

      id = R.id.aircraft_notes;
      EditText aircraftNotes = ViewBindings.findChildViewById(rootView, id);
      if (aircraftNotes == null) {
        break missingId;
      }

      id = R.id.aircraft_number_engines;
      EditText aircraftNumberEngines = ViewBindings.findChildViewById(rootView, id);
      if (aircraftNumberEngines == null) {
        break missingId;
      }

      id = R.id.aircraft_photo;
      ImageView aircraftPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhoto == null) {
        break missingId;
      }

      id = R.id.aircraft_photo_container;
      FrameLayout aircraftPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhotoContainer == null) {
        break missingId;
      }

      id = R.id.aircraft_photo_progress;
      ProgressBar aircraftPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhotoProgress == null) {
        break missingId;
      }

      id = R.id.aircraft_pressurized;
      CheckBox aircraftPressurized = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPressurized == null) {
        break missingId;
      }

      id = R.id.aircraft_retractable_landing_gear;
      CheckBox aircraftRetractableLandingGear = ViewBindings.findChildViewById(rootView, id);
      if (aircraftRetractableLandingGear == null) {
        break missingId;
      }

      id = R.id.aircraft_simulator;
      CheckBox aircraftSimulator = ViewBindings.findChildViewById(rootView, id);
      if (aircraftSimulator == null) {
        break missingId;
      }

      id = R.id.aircraft_simulator_approved_for_approaches;
      CheckBox aircraftSimulatorApprovedForApproaches = ViewBindings.findChildViewById(rootView, id);
      if (aircraftSimulatorApprovedForApproaches == null) {
        break missingId;
      }

      id = R.id.aircraft_simulator_approved_for_landings;
      CheckBox aircraftSimulatorApprovedForLandings = ViewBindings.findChildViewById(rootView, id);
      if (aircraftSimulatorApprovedForLandings == null) {
        break missingId;
      }

      id = R.id.aircraft_simulator_options;
      LinearLayout aircraftSimulatorOptions = ViewBindings.findChildViewById(rootView, id);
      if (aircraftSimulatorOptions == null) {
        break missingId;
      }

      id = R.id.aircraft_simulator_type;
      SpinnerButton aircraftSimulatorType = ViewBindings.findChildViewById(rootView, id);
      if (aircraftSimulatorType == null) {
        break missingId;
      }

      id = R.id.aircraft_tailwheel;
      CheckBox aircraftTailwheel = ViewBindings.findChildViewById(rootView, id);
      if (aircraftTailwheel == null) {
        break missingId;
      }

      id = R.id.aircraft_type_for_rating;
      EditText aircraftTypeForRating = ViewBindings.findChildViewById(rootView, id);
      if (aircraftTypeForRating == null) {
        break missingId;
      }

      // This line is reached only when all twenty-seven lookups succeeded; the root is passed
      // twice, once as rootView and once as aircraftModelScrollview.
      return new AircraftModelEditActivityBinding((ScrollView) rootView, aircraftAddPhoto,
          aircraftCategoryClass, aircraftComplex, aircraftConstantSpeedPropeller,
          aircraftEngineType, aircraftFlaps, aircraftHighPerformance, aircraftManufacturer,
          aircraftModelId, aircraftModelName, aircraftModelScrollview, aircraftMultiEngine,
          aircraftMultiEngineOptions, aircraftMultiPilot, aircraftNotes, aircraftNumberEngines,
          aircraftPhoto, aircraftPhotoContainer, aircraftPhotoProgress, aircraftPressurized,
          aircraftRetractableLandingGear, aircraftSimulator, aircraftSimulatorApprovedForApproaches,
          aircraftSimulatorApprovedForLandings, aircraftSimulatorOptions, aircraftSimulatorType,
          aircraftTailwheel, aircraftTypeForRating);
    }
    // Converts the numeric id to its full resource name in package:id/name form, so the message
    // shows, for example, the aircraft_notes name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with absent views; the layout and this class must agree on every id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
