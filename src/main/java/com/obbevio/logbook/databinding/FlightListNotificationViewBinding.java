/*
 * Binds the notification layout's dismiss icon and message text inside an existing parent. inflate
 * adds the layout's views straight into the parent and then binds the parent itself, so the parent
 * becomes the root. bind looks up each required child by id and fails fast when one is absent.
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

public final class FlightListNotificationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dismissNotification;

  @NonNull
  public final TextView notificationMessage;

  private FlightListNotificationViewBinding(@NonNull View rootView,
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
  public static FlightListNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the parent is both where the views go and the
    // root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.flight_list_notification_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FlightListNotificationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that, when a lookup fails, it still holds the id that
      // was not found; for example, when only notification_message is missing, the exception names
      // that resource.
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

      return new FlightListNotificationViewBinding(rootView, dismissNotification,
          notificationMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
