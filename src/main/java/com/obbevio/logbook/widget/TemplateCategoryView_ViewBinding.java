/*
 * Finds the header, icon, name, expand button and templates container of a TemplateCategoryView
 * and assigns them to its fields. Unbind clears all five and can be called only once. The
 * one-argument constructor searches the target itself.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class TemplateCategoryView_ViewBinding implements Unbinder {
  private TemplateCategoryView target;

  public TemplateCategoryView_ViewBinding(TemplateCategoryView target) {
    this(target, target);
  }

  public TemplateCategoryView_ViewBinding(TemplateCategoryView target, View source) {
    this.target = target;

    // Unlike the other lookups, this one keeps the plain View type, so the header may be any view
    // class and is not type-checked.
    target.mHeaderView = Utils.findRequiredView(source, R.id.template_category_header, "field 'mHeaderView'");
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.template_category_icon, "field 'mIconView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.template_category_name, "field 'mNameView'", TextView.class);
    target.mExpandButton = Utils.findRequiredViewAsType(source, R.id.expand_templates, "field 'mExpandButton'", ImageButton.class);
    // The container must be a LinearLayout; a different layout class under this id fails the type
    // check and throws.
    target.mTemplatesContainer = Utils.findRequiredViewAsType(source, R.id.templates, "field 'mTemplatesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TemplateCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mIconView = null;
    target.mNameView = null;
    target.mExpandButton = null;
    target.mTemplatesContainer = null;
  }
}
