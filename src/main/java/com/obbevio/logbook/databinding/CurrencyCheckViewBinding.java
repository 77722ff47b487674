/*
 * Binds the currency check view: a LinearLayout root with a LinearLayout container,
 * currencyRequirementsContainer, and a TextView, currencyRequirementsTimePeriod. inflate builds
 * the tree and hands the root to bind. bind finds the container first and the text view second,
 * then either returns a binding with both set or throws NullPointerException naming the first
 * missing one.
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

public final class CurrencyCheckViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout currencyRequirementsContainer;

  @NonNull
  public final TextView currencyRequirementsTimePeriod;

  /**
   * Private. bind calls it only after both views are found, so neither field is ever null.
   */
  private CurrencyCheckViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout currencyRequirementsContainer,
      @NonNull TextView currencyRequirementsTimePeriod) {
    this.rootView = rootView;
    this.currencyRequirementsContainer = currencyRequirementsContainer;
    this.currencyRequirementsTimePeriod = currencyRequirementsTimePeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned root is this layout's own.
    // Attaching happens afterwards only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.currency_check_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyCheckViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The container is checked first, so if both views are missing the error names
      // currency_requirements_container.
      id = R.id.currency_requirements_container;
      LinearLayout currencyRequirementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementsContainer == null) {
        break missingId;
      }

      id = R.id.currency_requirements_time_period;
      TextView currencyRequirementsTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementsTimePeriod == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise it throws ClassCastException.
      return new CurrencyCheckViewBinding((LinearLayout) rootView, currencyRequirementsContainer,
          currencyRequirementsTimePeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
