/*
 * Binds the template layout. inflate builds the tree and passes its LinearLayout root to bind,
 * which finds the description and name TextViews by id and stores them with the root in a new
 * instance. bind throws NullPointerException naming the first id it cannot find, checking
 * template_desc before template_name.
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

public final class TemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView templateDesc;

  @NonNull
  public final TextView templateName;

  private TemplateBinding(@NonNull LinearLayout rootView, @NonNull TextView templateDesc,
      @NonNull TextView templateName) {
    this.rootView = rootView;
    this.templateDesc = templateDesc;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root that bind
    // expects; any requested attaching is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed; if both
    // views are absent, the message names template_desc.
    missingId: {
      id = R.id.template_desc;
      TextView templateDesc = ViewBindings.findChildViewById(rootView, id);
      if (templateDesc == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      return new TemplateBinding((LinearLayout) rootView, templateDesc, templateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
