/*
 * Wraps the misc_filter_fragment layout: a LinearLayout root with an AutoCompleteTextView for a
 * crew member and EditText fields for distance, flight number, passengers and remarks, all found
 * by id in bind. inflate builds the views and delegates to bind. bind builds the object only after
 * all five lookups succeed, and otherwise throws naming the first missing id.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class MiscFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as AutoCompleteTextView. A layout that gives this id to a plain EditText or
   * another view type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView miscFilterCrewMember;

  @NonNull
  public final EditText miscFilterDistance;

  @NonNull
  public final EditText miscFilterFlightNumber;

  @NonNull
  public final EditText miscFilterPassengers;

  @NonNull
  public final EditText miscFilterRemarks;

  private MiscFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView miscFilterCrewMember, @NonNull EditText miscFilterDistance,
      @NonNull EditText miscFilterFlightNumber, @NonNull EditText miscFilterPassengers,
      @NonNull EditText miscFilterRemarks) {
    this.rootView = rootView;
    this.miscFilterCrewMember = miscFilterCrewMember;
    this.miscFilterDistance = miscFilterDistance;
    this.miscFilterFlightNumber = miscFilterFlightNumber;
    this.miscFilterPassengers = miscFilterPassengers;
    this.miscFilterRemarks = miscFilterRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiscFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiscFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves the view detached. attachToParent true then adds it, and a null parent
    // would throw from addView.
    View root = inflater.inflate(R.layout.misc_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiscFilterFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // The checks run in this order: crew member, distance, flight number, passengers, remarks. If
    // distance and remarks are both absent, id holds misc_filter_distance when the block breaks.
    missingId: {
      id = R.id.misc_filter_crew_member;
      AutoCompleteTextView miscFilterCrewMember = ViewBindings.findChildViewById(rootView, id);
      if (miscFilterCrewMember == null) {
        break missingId;
      }

      id = R.id.misc_filter_distance;
      EditText miscFilterDistance = ViewBindings.findChildViewById(rootView, id);
      if (miscFilterDistance == null) {
        break missingId;
      }

      id = R.id.misc_filter_flight_number;
      EditText miscFilterFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (miscFilterFlightNumber == null) {
        break missingId;
      }

      id = R.id.misc_filter_passengers;
      EditText miscFilterPassengers = ViewBindings.findChildViewById(rootView, id);
      if (miscFilterPassengers == null) {
        break missingId;
      }

      id = R.id.misc_filter_remarks;
      EditText miscFilterRemarks = ViewBindings.findChildViewById(rootView, id);
      if (miscFilterRemarks == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this throws ClassCastException after all five fields
      // were found.
      return new MiscFilterFragmentBinding((LinearLayout) rootView, miscFilterCrewMember,
          miscFilterDistance, miscFilterFlightNumber, miscFilterPassengers, miscFilterRemarks);
    }
    // getResourceName gives the full package:id/entry name, so the message shows which of the five
    // fields is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
