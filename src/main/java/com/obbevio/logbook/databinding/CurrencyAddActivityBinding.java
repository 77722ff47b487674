/*
 * Binds the add-currency screen: a ScrollView root holding three LinearLayouts, addCustomCurrency,
 * addCustomLimit and templateCategories. inflate builds the tree and passes the root to bind. bind
 * looks the three up in that order and throws NullPointerException naming the first one absent, so
 * a returned binding has every field set.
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

public final class CurrencyAddActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addCustomCurrency;

  @NonNull
  public final LinearLayout addCustomLimit;

  @NonNull
  public final LinearLayout templateCategories;

  /**
   * Private, so bind is the only caller, and only after all three lookups succeed.
   */
  private CurrencyAddActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addCustomCurrency, @NonNull LinearLayout addCustomLimit,
      @NonNull LinearLayout templateCategories) {
    this.rootView = rootView;
    this.addCustomCurrency = addCustomCurrency;
    this.addCustomLimit = addCustomLimit;
    this.templateCategories = templateCategories;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root. The optional addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.currency_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyAddActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If addCustomCurrency is found but addCustomLimit is not, id still holds
      // R.id.add_custom_limit at the break, and the message names add_custom_limit.
      id = R.id.add_custom_currency;
      LinearLayout addCustomCurrency = ViewBindings.findChildViewById(rootView, id);
      if (addCustomCurrency == null) {
        break missingId;
      }

      id = R.id.add_custom_limit;
      LinearLayout addCustomLimit = ViewBindings.findChildViewById(rootView, id);
      if (addCustomLimit == null) {
        break missingId;
      }

      id = R.id.template_categories;
      LinearLayout templateCategories = ViewBindings.findChildViewById(rootView, id);
      if (templateCategories == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new CurrencyAddActivityBinding((ScrollView) rootView, addCustomCurrency,
          addCustomLimit, templateCategories);
    }
    // getResourceName turns the numeric id left at the break into readable text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
