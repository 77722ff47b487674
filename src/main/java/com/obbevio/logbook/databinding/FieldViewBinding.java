/*
 * Binds the field_view layout inside an existing parent. Inflate attaches the layout to the given
 * parent, and bind then finds a clear button, a value button and an info button under it. The
 * binding's root is that parent rather than a view of its own, and bind throws
 * NullPointerException naming the first of the three IDs it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class FieldViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton clearField;

  @NonNull
  public final Button fieldValue;

  @NonNull
  public final ImageButton fieldValueInfo;

  private FieldViewBinding(@NonNull View rootView, @NonNull ImageButton clearField,
      @NonNull Button fieldValue, @NonNull ImageButton fieldValueInfo) {
    this.rootView = rootView;
    this.clearField = clearField;
    this.fieldValue = fieldValue;
    this.fieldValueInfo = fieldValueInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would make inflate return a detached view that bind(parent) never sees.
    // Failing here with the message parent stops that.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is ignored. Bind runs on
    // parent, so the lookups search all of parent's descendants, including views that were already
    // there.
    inflater.inflate(R.layout.field_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FieldViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.clear_field;
      ImageButton clearField = ViewBindings.findChildViewById(rootView, id);
      if (clearField == null) {
        break missingId;
      }

      id = R.id.field_value;
      Button fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      id = R.id.field_value_info;
      ImageButton fieldValueInfo = ViewBindings.findChildViewById(rootView, id);
      if (fieldValueInfo == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type, such as the parent passed from
      // inflate, is accepted.
      return new FieldViewBinding(rootView, clearField, fieldValue, fieldValueInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
