/*
 * Binds the welcome_previous_flights_fragment layout, whose root is a ScrollView, to nine typed
 * child references. They fall into three groups of a RelativeLayout, an ImageView and a TextView
 * each: carry forward, import flights and log flights. Inflation always goes through bind, which
 * either returns an instance with all nine references set or throws, naming the first missing ID.
 * The object holds no state beyond these final references, fixed in the constructor.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class WelcomePreviousFlightsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * One of three parallel groups. Each group's container, icon and title are looked up separately
   * from the root, so binding succeeds whether or not the icon and title sit inside this
   * container.
   */
  @NonNull
  public final RelativeLayout welcomeCarryForward;

  @NonNull
  public final ImageView welcomeCarryForwardIcon;

  @NonNull
  public final TextView welcomeCarryForwardTitle;

  @NonNull
  public final RelativeLayout welcomeImportFlights;

  @NonNull
  public final ImageView welcomeImportFlightsIcon;

  @NonNull
  public final TextView welcomeImportFlightsTitle;

  @NonNull
  public final RelativeLayout welcomeLogFlights;

  @NonNull
  public final ImageView welcomeLogFlightsIcon;

  @NonNull
  public final TextView welcomeLogFlightsTitle;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private WelcomePreviousFlightsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout welcomeCarryForward, @NonNull ImageView welcomeCarryForwardIcon,
      @NonNull TextView welcomeCarryForwardTitle, @NonNull RelativeLayout welcomeImportFlights,
      @NonNull ImageView welcomeImportFlightsIcon, @NonNull TextView welcomeImportFlightsTitle,
      @NonNull RelativeLayout welcomeLogFlights, @NonNull ImageView welcomeLogFlightsIcon,
      @NonNull TextView welcomeLogFlightsTitle) {
    this.rootView = rootView;
    this.welcomeCarryForward = welcomeCarryForward;
    this.welcomeCarryForwardIcon = welcomeCarryForwardIcon;
    this.welcomeCarryForwardTitle = welcomeCarryForwardTitle;
    this.welcomeImportFlights = welcomeImportFlights;
    this.welcomeImportFlightsIcon = welcomeImportFlightsIcon;
    this.welcomeImportFlightsTitle = welcomeImportFlightsTitle;
    this.welcomeLogFlights = welcomeLogFlights;
    this.welcomeLogFlightsIcon = welcomeLogFlightsIcon;
    this.welcomeLogFlightsTitle = welcomeLogFlightsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePreviousFlightsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePreviousFlightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent provide layout parameters without the inflater
    // attaching the root. Attachment happens afterwards, and only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.welcome_previous_flights_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nine IDs are checked in declaration order, with container before icon before title in each
   * group. For example, if the carry-forward views exist but welcome_import_flights does not, the
   * exception names welcome_import_flights and the remaining five lookups are skipped.
   */
  @NonNull
  public static WelcomePreviousFlightsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.welcome_carry_forward;
      RelativeLayout welcomeCarryForward = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCarryForward == null) {
        break missingId;
      }

      id = R.id.welcome_carry_forward_icon;
      ImageView welcomeCarryForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCarryForwardIcon == null) {
        break missingId;
      }

      id = R.id.welcome_carry_forward_title;
      TextView welcomeCarryForwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCarryForwardTitle == null) {
        break missingId;
      }

      id = R.id.welcome_import_flights;
      RelativeLayout welcomeImportFlights = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImportFlights == null) {
        break missingId;
      }

      id = R.id.welcome_import_flights_icon;
      ImageView welcomeImportFlightsIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImportFlightsIcon == null) {
        break missingId;
      }

      id = R.id.welcome_import_flights_title;
      TextView welcomeImportFlightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImportFlightsTitle == null) {
        break missingId;
      }

      id = R.id.welcome_log_flights;
      RelativeLayout welcomeLogFlights = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogFlights == null) {
        break missingId;
      }

      id = R.id.welcome_log_flights_icon;
      ImageView welcomeLogFlightsIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogFlightsIcon == null) {
        break missingId;
      }

      id = R.id.welcome_log_flights_title;
      TextView welcomeLogFlightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogFlightsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView. Any other root type fails here
      // with a ClassCastException, even after all lookups succeeded.
      return new WelcomePreviousFlightsFragmentBinding((ScrollView) rootView, welcomeCarryForward,
          welcomeCarryForwardIcon, welcomeCarryForwardTitle, welcomeImportFlights,
          welcomeImportFlightsIcon, welcomeImportFlightsTitle, welcomeLogFlights,
          welcomeLogFlightsIcon, welcomeLogFlightsTitle);
    }
    // getResourceName turns the integer ID into its full package-qualified resource name, ending
    // for instance in id/welcome_log_flights_title, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
