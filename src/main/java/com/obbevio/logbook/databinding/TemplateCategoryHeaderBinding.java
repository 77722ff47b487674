/*
 * Binds the template_category_header layout, whose root LinearLayout is exposed twice: as
 * getRoot() and as the templateCategoryHeader field. inflate creates the tree and hands its root
 * to bind. bind looks up the expand button, category icon and category name by id, in that order,
 * and throws NullPointerException naming the first id it cannot find. Callers use the returned
 * instance to reach these views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TemplateCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton expandTemplates;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout templateCategoryHeader;

  @NonNull
  public final ImageView templateCategoryIcon;

  @NonNull
  public final TextView templateCategoryName;

  private TemplateCategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton expandTemplates, @NonNull LinearLayout templateCategoryHeader,
      @NonNull ImageView templateCategoryIcon, @NonNull TextView templateCategoryName) {
    this.rootView = rootView;
    this.expandTemplates = expandTemplates;
    this.templateCategoryHeader = templateCategoryHeader;
    this.templateCategoryIcon = templateCategoryIcon;
    this.templateCategoryName = templateCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, which bind needs for its
    // LinearLayout casts. An attach request is carried out by addView afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.template_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCategoryHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.expand_templates;
      ImageButton expandTemplates = ViewBindings.findChildViewById(rootView, id);
      if (expandTemplates == null) {
        break missingId;
      }

      // This field needs no lookup because the root view fills it, so no id is set here and this
      // step never breaks out. A root that is not a LinearLayout throws ClassCastException here,
      // before the icon is searched.
      LinearLayout templateCategoryHeader = (LinearLayout) rootView;

      id = R.id.template_category_icon;
      ImageView templateCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (templateCategoryIcon == null) {
        break missingId;
      }

      id = R.id.template_category_name;
      TextView templateCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (templateCategoryName == null) {
        break missingId;
      }

      return new TemplateCategoryHeaderBinding((LinearLayout) rootView, expandTemplates,
          templateCategoryHeader, templateCategoryIcon, templateCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
