/*
 * Binds the template_category_templates layout, whose only exposed view is its root LinearLayout,
 * available both as getRoot() and as the templates field. inflate passes the inflated root to
 * bind, which does no child lookup and so has no missing-id failure.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class TemplateCategoryTemplatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout templates;

  private TemplateCategoryTemplatesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout templates) {
    this.rootView = rootView;
    this.templates = templates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCategoryTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCategoryTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_category_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCategoryTemplatesBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the parameter name as message; without this check, the
    // casts below would pass null straight into the instance's fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout templates = (LinearLayout) rootView;

    return new TemplateCategoryTemplatesBinding((LinearLayout) rootView, templates);
  }
}
