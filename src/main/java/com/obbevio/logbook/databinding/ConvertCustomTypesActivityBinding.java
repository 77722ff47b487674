/*
 * Binds a scrolling screen whose only named widget is a LinearLayout, giving callers a typed
 * handle to that container. inflate builds the tree and delegates to bind, which finds the
 * container, casts the root to ScrollView and wraps both, throwing with the id if the container is
 * absent.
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

public final class ConvertCustomTypesActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Exposed exactly as the layout declares it. The binding adds no children and does not track
   * what is later placed inside the container.
   */
  @NonNull
  public final LinearLayout customTypes;

  private ConvertCustomTypesActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout customTypes) {
    this.rootView = rootView;
    this.customTypes = customTypes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertCustomTypesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertCustomTypesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.convert_custom_types_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertCustomTypesActivityBinding bind(@NonNull View rootView) {
    // A missing required child breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.custom_types;
      LinearLayout customTypes = ViewBindings.findChildViewById(rootView, id);
      if (customTypes == null) {
        break missingId;
      }

      // Reached only when the container was found. If rootView is not a ScrollView, this cast
      // throws ClassCastException instead of the missing-view error.
      return new ConvertCustomTypesActivityBinding((ScrollView) rootView, customTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
