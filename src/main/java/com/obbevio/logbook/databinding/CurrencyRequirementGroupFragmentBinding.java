/*
 * Binds the currency_requirement_group_fragment layout: a LinearLayout root holding two buttons, a
 * LinearLayout and a header text. inflate builds the tree and hands its root to bind. bind
 * resolves the four children in a fixed order and throws, naming the id, on the first one that is
 * missing. The returned object keeps these references final and pairs them with the root from
 * getRoot.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyRequirementGroupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button currencyAddRequirement;

  /**
   * A LinearLayout found by id inside the root; it is a separate field from the root LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout currencyRequirements;

  @NonNull
  public final TextView currencyRequirementsHeader;

  @NonNull
  public final Button currencyRequirementsTimePeriod;

  private CurrencyRequirementGroupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button currencyAddRequirement, @NonNull LinearLayout currencyRequirements,
      @NonNull TextView currencyRequirementsHeader,
      @NonNull Button currencyRequirementsTimePeriod) {
    this.rootView = rootView;
    this.currencyAddRequirement = currencyAddRequirement;
    this.currencyRequirements = currencyRequirements;
    this.currencyRequirementsHeader = currencyRequirementsHeader;
    this.currencyRequirementsTimePeriod = currencyRequirementsTimePeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyRequirementGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached with no parent layout params; a fragment's view code would
    // normally supply its container here through the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyRequirementGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view only when asked, so root is the layout's own
    // LinearLayout. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.currency_requirement_group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyRequirementGroupFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order add button, requirements layout, header, time-period button.
    // Because id is reassigned before each search, a missing header is reported by
    // R.id.currency_requirements_header even though the two earlier lookups succeeded.
    missingId: {
      id = R.id.currency_add_requirement;
      // The generic lookup takes its type from this variable, so a view with this id that is not a
      // Button throws ClassCastException instead of producing null.
      Button currencyAddRequirement = ViewBindings.findChildViewById(rootView, id);
      if (currencyAddRequirement == null) {
        break missingId;
      }

      id = R.id.currency_requirements;
      LinearLayout currencyRequirements = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirements == null) {
        break missingId;
      }

      id = R.id.currency_requirements_header;
      TextView currencyRequirementsHeader = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementsHeader == null) {
        break missingId;
      }

      id = R.id.currency_requirements_time_period;
      Button currencyRequirementsTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementsTimePeriod == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; a root of another
      // type throws ClassCastException here.
      return new CurrencyRequirementGroupFragmentBinding((LinearLayout) rootView,
          currencyAddRequirement, currencyRequirements, currencyRequirementsHeader,
          currencyRequirementsTimePeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
