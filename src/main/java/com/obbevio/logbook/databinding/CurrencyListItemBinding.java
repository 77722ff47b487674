/*
 * Binds one row of the currency_list_item layout: a LinearLayout root holding a name text, a
 * status icon and a status label. inflate builds the row and passes its root to bind. bind finds
 * the three children in that order and throws, naming the id, if any one is absent. Each bind call
 * performs fresh lookups and returns a new object; nothing is cached between calls.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currencyName;

  @NonNull
  public final ImageView currencyStatusIcon;

  @NonNull
  public final TextView currencyStatusLabel;

  private CurrencyListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView currencyName,
      @NonNull ImageView currencyStatusIcon, @NonNull TextView currencyStatusLabel) {
    this.rootView = rootView;
    this.currencyName = currencyName;
    this.currencyStatusIcon = currencyStatusIcon;
    this.currencyStatusLabel = currencyStatusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so its root carries no layout params from a container. The
    // three-argument form with a parent and false resolves the root's layout_* attributes against
    // that parent but still leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the row's own LinearLayout, which bind then casts;
    // parent.addView runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.currency_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.currency_name;
      // A view with this id that is not a TextView throws ClassCastException on assignment instead
      // of producing null.
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.currency_status_icon;
      ImageView currencyStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyStatusIcon == null) {
        break missingId;
      }

      id = R.id.currency_status_label;
      TextView currencyStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (currencyStatusLabel == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout and runs only once all three children
      // have been found.
      return new CurrencyListItemBinding((LinearLayout) rootView, currencyName, currencyStatusIcon,
          currencyStatusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
