/*
 * Holds typed references to the five child views of the set_time_view layout under its
 * RelativeLayout root: a time label, a time zone text, a set button and image buttons to set now
 * and to clear. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order and either builds the binding or throws an exception naming the first id it could not
 * find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class SetTimeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearTime;

  @NonNull
  public final Button setTime;

  @NonNull
  public final ImageButton setTimeNow;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeZone;

  private SetTimeViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearTime,
      @NonNull Button setTime, @NonNull ImageButton setTimeNow, @NonNull TextView timeLabel,
      @NonNull TextView timeZone) {
    this.rootView = rootView;
    this.clearTime = clearTime;
    this.setTime = setTime;
    this.setTimeNow = setTimeNow;
    this.timeLabel = timeLabel;
    this.timeZone = timeZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.set_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTimeViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to the view it was
    // seeking. For example, if set_time is absent, the lookups stop there, time_label is never
    // searched and the message names set_time.
    missingId: {
      id = R.id.clear_time;
      ImageButton clearTime = ViewBindings.findChildViewById(rootView, id);
      if (clearTime == null) {
        break missingId;
      }

      id = R.id.set_time;
      Button setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.set_time_now;
      ImageButton setTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (setTimeNow == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root itself must be a RelativeLayout
      // or this cast throws ClassCastException.
      return new SetTimeViewBinding((RelativeLayout) rootView, clearTime, setTime, setTimeNow,
          timeLabel, timeZone);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
