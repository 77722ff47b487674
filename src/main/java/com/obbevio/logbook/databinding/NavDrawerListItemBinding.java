/*
 * Wraps the nav_drawer_list_item layout, whose root is a single TextView. The binding has no child
 * fields, and getRoot returns that TextView. inflate and bind both lead to the private
 * constructor.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class NavDrawerListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NavDrawerListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerListItemBinding bind(@NonNull View rootView) {
    // No ids are looked up below the root, so the only check is for a null root, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView or a subclass of it, or this throws ClassCastException.
    return new NavDrawerListItemBinding((TextView) rootView);
  }
}
