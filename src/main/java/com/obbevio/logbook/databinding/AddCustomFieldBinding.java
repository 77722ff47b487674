/*
 * Binds the add_custom_field layout, a LinearLayout root holding two TextViews, to a typed
 * binding. inflate builds the tree and hands its root to bind. bind looks up both ids under the
 * root and fails on the first one that is absent, so a returned binding always holds both views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class AddCustomFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldDesc;

  @NonNull
  public final TextView customFieldType;

  /**
   * Private, so instances only come from bind. Both parameters are TextViews, so swapping them in
   * the call would compile silently.
   */
  private AddCustomFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView customFieldDesc,
      @NonNull TextView customFieldType) {
    this.rootView = rootView;
    this.customFieldDesc = customFieldDesc;
    this.customFieldType = customFieldType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches with addView below, so bind gets the new root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.add_custom_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCustomFieldBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    // Breaking out of this block skips the return and reaches the throw, and id still holds the id
    // that failed.
    missingId: {
      // custom_field_desc is checked before custom_field_type, so if both are absent, only
      // custom_field_desc is named in the message.
      id = R.id.custom_field_desc;
      TextView customFieldDesc = ViewBindings.findChildViewById(rootView, id);
      if (customFieldDesc == null) {
        break missingId;
      }

      id = R.id.custom_field_type;
      TextView customFieldType = ViewBindings.findChildViewById(rootView, id);
      if (customFieldType == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout. That can happen
      // only when bind is handed a view from some other layout.
      return new AddCustomFieldBinding((LinearLayout) rootView, customFieldDesc, customFieldType);
    }
    // Builds the message from the resource name of the id that failed, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
