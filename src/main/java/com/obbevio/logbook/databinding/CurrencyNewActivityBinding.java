/*
 * Binds the currency_new_activity layout, which has a ScrollView root and three required children.
 * inflate builds the tree and passes its root to bind. bind looks up button3, currency_add_option
 * and textView10 in that order. If one is absent, it throws an exception naming that id; otherwise
 * it returns an object holding the root and the three views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyNewActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow the layout ids R.id.button3 and R.id.textView10 that bind looks up.
   */
  @NonNull
  public final Button button3;

  @NonNull
  public final TextView currencyAddOption;

  @NonNull
  public final TextView textView10;

  private CurrencyNewActivityBinding(@NonNull ScrollView rootView, @NonNull Button button3,
      @NonNull TextView currencyAddOption, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.button3 = button3;
    this.currencyAddOption = currencyAddOption;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the ScrollView is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own ScrollView, which bind casts. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.currency_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyNewActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to the shared throw below. At that point id
    // still holds the id that was being searched for; for example, a missing textView10 is
    // reported by its name after the first two lookups have succeeded.
    missingId: {
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.currency_add_option;
      TextView currencyAddOption = ViewBindings.findChildViewById(rootView, id);
      if (currencyAddOption == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // A ScrollView holds one direct child, so the three views found above are that child or lie
      // beneath it. A root of any other type throws ClassCastException here.
      return new CurrencyNewActivityBinding((ScrollView) rootView, button3, currencyAddOption,
          textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
