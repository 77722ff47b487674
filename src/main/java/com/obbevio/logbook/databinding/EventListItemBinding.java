/*
 * Binds one event list row. It inflates event_list_item, or wraps a row root that is already
 * inflated, then looks up a name text, a status icon and a status label, which bind checks in that
 * order before creating the instance. getRoot returns the LinearLayout root, and a missing child
 * makes bind throw NullPointerException with that child's resource name.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final ImageView eventStatusIcon;

  @NonNull
  public final TextView eventStatusLabel;

  private EventListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventName,
      @NonNull ImageView eventStatusIcon, @NonNull TextView eventStatusLabel) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.eventStatusIcon = eventStatusIcon;
    this.eventStatusLabel = eventStatusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If parent is an AdapterView such as ListView, attachToParent must be false, because
   * AdapterView.addView throws UnsupportedOperationException. Passing the parent still gives the
   * row root proper LayoutParams.
   */
  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_status_icon;
      ImageView eventStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventStatusIcon == null) {
        break missingId;
      }

      id = R.id.event_status_label;
      TextView eventStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventStatusLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // three children were found.
      return new EventListItemBinding((LinearLayout) rootView, eventName, eventStatusIcon,
          eventStatusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
