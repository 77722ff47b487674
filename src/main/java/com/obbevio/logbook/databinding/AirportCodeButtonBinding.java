/*
 * Binds a small LinearLayout that contains a text button and an image button. Callers reach the
 * two controls through the public fields after inflate or bind. bind checks the airport code
 * button before the info button and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AirportCodeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button airportCode;

  @NonNull
  public final ImageButton airportInfo;

  private AirportCodeButtonBinding(@NonNull LinearLayout rootView, @NonNull Button airportCode,
      @NonNull ImageButton airportInfo) {
    this.rootView = rootView;
    this.airportCode = airportCode;
    this.airportInfo = airportInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportCodeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportCodeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind receives this layout's root and not
    // parent. Attachment to parent follows separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.airport_code_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportCodeButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.airport_code;
      Button airportCode = ViewBindings.findChildViewById(rootView, id);
      if (airportCode == null) {
        break missingId;
      }

      id = R.id.airport_info;
      ImageButton airportInfo = ViewBindings.findChildViewById(rootView, id);
      if (airportInfo == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new AirportCodeButtonBinding((LinearLayout) rootView, airportCode, airportInfo);
    }
    // getResourceName turns the integer id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
