/*
 * Holds typed references to the twenty views of welcome_settings_fragment, a layout rooted in a
 * ScrollView. The views are three radio buttons, two images, a FrameLayout, a LinearLayout, two
 * SpinnerButton widgets, nine CheckBoxes and two text views. Both inflate overloads produce the
 * tree and pass it to bind, which resolves every ID against it and builds the instance only when
 * all twenty are present. Callers can therefore read fields without null checks, but a layout that
 * drops any one view makes binding throw rather than yield a partial object.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class WelcomeSettingsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView, so callers get the concrete root without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three radio buttons are separate fields. Nothing in this class groups them or tracks which
   * one is checked, so any selection logic belongs to the code that uses this binding.
   */
  @NonNull
  public final RadioButton flyingTypeCommAtp;

  @NonNull
  public final RadioButton flyingTypeGa;

  @NonNull
  public final RadioButton signIn;

  @NonNull
  public final TextView welcomeDefaultSettingsApplied;

  @NonNull
  public final ImageView welcomePlaneCommAtp;

  @NonNull
  public final ImageView welcomePlaneGa;

  @NonNull
  public final FrameLayout welcomePlanesAndSettings;

  @NonNull
  public final SpinnerButton welcomeSettingDurationFormat;

  /**
   * Each of the nine CheckBox fields is bound to its own ID. The binding reads no checked state,
   * so initial values come from the layout or from callers.
   */
  @NonNull
  public final CheckBox welcomeSettingShowApproaches;

  @NonNull
  public final CheckBox welcomeSettingShowCrewMembers;

  @NonNull
  public final CheckBox welcomeSettingShowDepartArriveTime;

  @NonNull
  public final CheckBox welcomeSettingShowDutyStartEndTime;

  @NonNull
  public final CheckBox welcomeSettingShowFdpStartEndTime;

  @NonNull
  public final CheckBox welcomeSettingShowFlightNumber;

  @NonNull
  public final CheckBox welcomeSettingShowLandings;

  @NonNull
  public final CheckBox welcomeSettingShowTakeoffLandingTime;

  @NonNull
  public final CheckBox welcomeSettingShowTakeoffs;

  @NonNull
  public final SpinnerButton welcomeSettingTimeFormat;

  @NonNull
  public final LinearLayout welcomeSettings;

  @NonNull
  public final TextView welcomeSettingsMore;

  /**
   * Parameter order must match the argument order in bind exactly. Several neighbours share a
   * type, such as the nine CheckBox parameters, so a swap would still compile and quietly bind the
   * wrong view to a field.
   */
  private WelcomeSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton flyingTypeCommAtp, @NonNull RadioButton flyingTypeGa,
      @NonNull RadioButton signIn, @NonNull TextView welcomeDefaultSettingsApplied,
      @NonNull ImageView welcomePlaneCommAtp, @NonNull ImageView welcomePlaneGa,
      @NonNull FrameLayout welcomePlanesAndSettings,
      @NonNull SpinnerButton welcomeSettingDurationFormat,
      @NonNull CheckBox welcomeSettingShowApproaches,
      @NonNull CheckBox welcomeSettingShowCrewMembers,
      @NonNull CheckBox welcomeSettingShowDepartArriveTime,
      @NonNull CheckBox welcomeSettingShowDutyStartEndTime,
      @NonNull CheckBox welcomeSettingShowFdpStartEndTime,
      @NonNull CheckBox welcomeSettingShowFlightNumber,
      @NonNull CheckBox welcomeSettingShowLandings,
      @NonNull CheckBox welcomeSettingShowTakeoffLandingTime,
      @NonNull CheckBox welcomeSettingShowTakeoffs,
      @NonNull SpinnerButton welcomeSettingTimeFormat, @NonNull LinearLayout welcomeSettings,
      @NonNull TextView welcomeSettingsMore) {
    this.rootView = rootView;
    this.flyingTypeCommAtp = flyingTypeCommAtp;
    this.flyingTypeGa = flyingTypeGa;
    this.signIn = signIn;
    this.welcomeDefaultSettingsApplied = welcomeDefaultSettingsApplied;
    this.welcomePlaneCommAtp = welcomePlaneCommAtp;
    this.welcomePlaneGa = welcomePlaneGa;
    this.welcomePlanesAndSettings = welcomePlanesAndSettings;
    this.welcomeSettingDurationFormat = welcomeSettingDurationFormat;
    this.welcomeSettingShowApproaches = welcomeSettingShowApproaches;
    this.welcomeSettingShowCrewMembers = welcomeSettingShowCrewMembers;
    this.welcomeSettingShowDepartArriveTime = welcomeSettingShowDepartArriveTime;
    this.welcomeSettingShowDutyStartEndTime = welcomeSettingShowDutyStartEndTime;
    this.welcomeSettingShowFdpStartEndTime = welcomeSettingShowFdpStartEndTime;
    this.welcomeSettingShowFlightNumber = welcomeSettingShowFlightNumber;
    this.welcomeSettingShowLandings = welcomeSettingShowLandings;
    this.welcomeSettingShowTakeoffLandingTime = welcomeSettingShowTakeoffLandingTime;
    this.welcomeSettingShowTakeoffs = welcomeSettingShowTakeoffs;
    this.welcomeSettingTimeFormat = welcomeSettingTimeFormat;
    this.welcomeSettings = welcomeSettings;
    this.welcomeSettingsMore = welcomeSettingsMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout parameters, with attaching disabled, and the root is
   * added afterwards when attachToParent is true; in that case parent must not be null. The result
   * is whatever bind gives for the new tree, so a missing view surfaces here as a
   * NullPointerException.
   */
  @NonNull
  public static WelcomeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the twenty IDs in field order, from flying_type_comm_atp to welcome_settings_more, and
   * reports only the first missing one. For instance, if every view is present except
   * welcome_setting_show_landings and welcome_settings_more, the exception names
   * welcome_setting_show_landings because the walk stops there.
   */
  @NonNull
  public static WelcomeSettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.flying_type_comm_atp;
      RadioButton flyingTypeCommAtp = ViewBindings.findChildViewById(rootView, id);
      if (flyingTypeCommAtp == null) {
        break missingId;
      }

      id = R.id.flying_type_ga;
      RadioButton flyingTypeGa = ViewBindings.findChildViewById(rootView, id);
      if (flyingTypeGa == null) {
        break missingId;
      }

      id = R.id.sign_in;
      RadioButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.welcome_default_settings_applied;
      TextView welcomeDefaultSettingsApplied = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDefaultSettingsApplied == null) {
        break missingId;
      }

      id = R.id.welcome_plane_comm_atp;
      ImageView welcomePlaneCommAtp = ViewBindings.findChildViewById(rootView, id);
      if (welcomePlaneCommAtp == null) {
        break missingId;
      }

      id = R.id.welcome_plane_ga;
      ImageView welcomePlaneGa = ViewBindings.findChildViewById(rootView, id);
      if (welcomePlaneGa == null) {
        break missingId;
      }

      id = R.id.welcome_planes_and_settings;
      FrameLayout welcomePlanesAndSettings = ViewBindings.findChildViewById(rootView, id);
      if (welcomePlanesAndSettings == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment, so a view of another class under this ID
      // throws a ClassCastException here rather than a NullPointerException. The same holds for
      // welcome_setting_time_format and for every other typed field.
      id = R.id.welcome_setting_duration_format;
      SpinnerButton welcomeSettingDurationFormat = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingDurationFormat == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_approaches;
      CheckBox welcomeSettingShowApproaches = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowApproaches == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_crew_members;
      CheckBox welcomeSettingShowCrewMembers = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowCrewMembers == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_depart_arrive_time;
      CheckBox welcomeSettingShowDepartArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowDepartArriveTime == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_duty_start_end_time;
      CheckBox welcomeSettingShowDutyStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowDutyStartEndTime == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_fdp_start_end_time;
      CheckBox welcomeSettingShowFdpStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowFdpStartEndTime == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_flight_number;
      CheckBox welcomeSettingShowFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowFlightNumber == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_landings;
      CheckBox welcomeSettingShowLandings = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowLandings == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_takeoff_landing_time;
      CheckBox welcomeSettingShowTakeoffLandingTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowTakeoffLandingTime == null) {
        break missingId;
      }

      id = R.id.welcome_setting_show_takeoffs;
      CheckBox welcomeSettingShowTakeoffs = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingShowTakeoffs == null) {
        break missingId;
      }

      id = R.id.welcome_setting_time_format;
      SpinnerButton welcomeSettingTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingTimeFormat == null) {
        break missingId;
      }

      // Container views such as this LinearLayout and the FrameLayout are found the same way as
      // leaf views. The lookup searches each child of the root and that child's subtree, not only
      // the direct children.
      id = R.id.welcome_settings;
      LinearLayout welcomeSettings = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettings == null) {
        break missingId;
      }

      id = R.id.welcome_settings_more;
      TextView welcomeSettingsMore = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSettingsMore == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast assumes the inflated root
      // is a ScrollView and throws a ClassCastException otherwise.
      return new WelcomeSettingsFragmentBinding((ScrollView) rootView, flyingTypeCommAtp,
          flyingTypeGa, signIn, welcomeDefaultSettingsApplied, welcomePlaneCommAtp, welcomePlaneGa,
          welcomePlanesAndSettings, welcomeSettingDurationFormat, welcomeSettingShowApproaches,
          welcomeSettingShowCrewMembers, welcomeSettingShowDepartArriveTime,
          welcomeSettingShowDutyStartEndTime, welcomeSettingShowFdpStartEndTime,
          welcomeSettingShowFlightNumber, welcomeSettingShowLandings,
          welcomeSettingShowTakeoffLandingTime, welcomeSettingShowTakeoffs,
          welcomeSettingTimeFormat, welcomeSettings, welcomeSettingsMore);
    }
    // Reached only through a break, with id holding the first missing ID. getResourceName renders
    // it as a full resource name for the message, for example one ending in id/sign_in if that
    // radio button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
