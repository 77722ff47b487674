/*
 * Binds the help layout: an image and a message label under a FrameLayout root. inflate builds the
 * tree and delegates to bind. bind finds the graphic first and then the message, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightListHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView flightListHelpGraphic;

  @NonNull
  public final TextView flightListHelpMessage;

  private FlightListHelpBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView flightListHelpGraphic, @NonNull TextView flightListHelpMessage) {
    this.rootView = rootView;
    this.flightListHelpGraphic = flightListHelpGraphic;
    this.flightListHelpMessage = flightListHelpMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightListHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightListHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false supplies layout parameters but returns the layout's
    // own root for bind. Attaching happens afterwards and only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.flight_list_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightListHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flight_list_help_graphic;
      ImageView flightListHelpGraphic = ViewBindings.findChildViewById(rootView, id);
      if (flightListHelpGraphic == null) {
        break missingId;
      }

      id = R.id.flight_list_help_message;
      TextView flightListHelpMessage = ViewBindings.findChildViewById(rootView, id);
      if (flightListHelpMessage == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after both lookups, so a root of another type passes
      // them and then throws ClassCastException here.
      return new FlightListHelpBinding((FrameLayout) rootView, flightListHelpGraphic,
          flightListHelpMessage);
    }
    // For example, if only flight_list_help_message is absent, the graphic lookup succeeds, id is
    // left at the message id, and its full resource name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
