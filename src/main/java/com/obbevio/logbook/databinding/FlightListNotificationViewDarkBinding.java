/*
 * Same shape as the light notification binding but for the dark layout variant: the dismiss
 * ImageView and the message TextView are found by the same ids. The layout is inflated into a
 * caller-supplied parent, which then serves as the binding root.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FlightListNotificationViewDarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dismissNotification;

  @NonNull
  public final TextView notificationMessage;

  private FlightListNotificationViewDarkBinding(@NonNull View rootView,
      @NonNull ImageView dismissNotification, @NonNull TextView notificationMessage) {
    this.rootView = rootView;
    this.dismissNotification = dismissNotification;
    this.notificationMessage = notificationMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightListNotificationViewDarkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate attaches the views to parent directly, so the returned binding's getRoot is the
    // parent, not a new view.
    inflater.inflate(R.layout.flight_list_notification_view_dark, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightListNotificationViewDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null breaks out with id still
      // pointing at it.
      id = R.id.dismiss_notification;
      ImageView dismissNotification = ViewBindings.findChildViewById(rootView, id);
      if (dismissNotification == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      return new FlightListNotificationViewDarkBinding(rootView, dismissNotification,
          notificationMessage);
    }
    // getResourceName turns the failed id into its readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
