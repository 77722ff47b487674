/*
 * Binds the template parameters screen, whose ScrollView root holds one required LinearLayout,
 * fields, looked up by ID in bind. Both inflate overloads go through bind, so an instance exists
 * only if that view was found. Otherwise bind throws NullPointerException with the ID's resource
 * name.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class EventTemplateParametersActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fields;

  private EventTemplateParametersActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fields) {
    this.rootView = rootView;
    this.fields = fields;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventTemplateParametersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventTemplateParametersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_template_parameters_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventTemplateParametersActivityBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the throw always means id is R.id.fields.
    missingId: {
      id = R.id.fields;
      LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ScrollView, even when fields
      // was found.
      return new EventTemplateParametersActivityBinding((ScrollView) rootView, fields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
