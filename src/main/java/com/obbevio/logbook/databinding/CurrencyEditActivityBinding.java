/*
 * Holds typed references to the views of the currency_edit_activity layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and throws on
 * the first one that is absent. A finished object keeps the root and all ten child references in
 * final fields, and these never change afterwards.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class CurrencyEditActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is a separate field from activityRoot,
   * which is a child found by id under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final TextView currencyAddOption;

  @NonNull
  public final SpinnerButton currencyAlert;

  @NonNull
  public final Button currencyFilter;

  @NonNull
  public final EditText currencyName;

  @NonNull
  public final EditText currencyWarningThreshold;

  @NonNull
  public final TextView currencyWarningThresholdLabel;

  @NonNull
  public final FrameLayout defaultCurrencyRequirementGroup;

  @NonNull
  public final View defaultFocus;

  @NonNull
  public final LinearLayout extraCurrencyRequirementGroups;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private CurrencyEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull TextView currencyAddOption,
      @NonNull SpinnerButton currencyAlert, @NonNull Button currencyFilter,
      @NonNull EditText currencyName, @NonNull EditText currencyWarningThreshold,
      @NonNull TextView currencyWarningThresholdLabel,
      @NonNull FrameLayout defaultCurrencyRequirementGroup, @NonNull View defaultFocus,
      @NonNull LinearLayout extraCurrencyRequirementGroups) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.currencyAddOption = currencyAddOption;
    this.currencyAlert = currencyAlert;
    this.currencyFilter = currencyFilter;
    this.currencyName = currencyName;
    this.currencyWarningThreshold = currencyWarningThreshold;
    this.currencyWarningThresholdLabel = currencyWarningThresholdLabel;
    this.defaultCurrencyRequirementGroup = defaultCurrencyRequirementGroup;
    this.defaultFocus = defaultFocus;
    this.extraCurrencyRequirementGroups = extraCurrencyRequirementGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached, and it gets no layout params from
    // a parent, so its own layout_* attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so root is the layout's own
    // top view and not parent, and bind receives the right view. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.currency_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyEditActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id into id before searching, so a break out of this labelled block
    // leaves id holding the one that failed. For example, if currency_filter is absent, the first
    // three lookups succeed and id is R.id.currency_filter when the search returns null, so the
    // exception below names that resource.
    missingId: {
      id = R.id.activity_root;
      // The result type is inferred from the variable, so a view with this id but of a different
      // class fails with ClassCastException here rather than producing null.
      LinearLayout activityRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.currency_add_option;
      TextView currencyAddOption = ViewBindings.findChildViewById(rootView, id);
      if (currencyAddOption == null) {
        break missingId;
      }

      id = R.id.currency_alert;
      SpinnerButton currencyAlert = ViewBindings.findChildViewById(rootView, id);
      if (currencyAlert == null) {
        break missingId;
      }

      id = R.id.currency_filter;
      Button currencyFilter = ViewBindings.findChildViewById(rootView, id);
      if (currencyFilter == null) {
        break missingId;
      }

      id = R.id.currency_name;
      EditText currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.currency_warning_threshold;
      EditText currencyWarningThreshold = ViewBindings.findChildViewById(rootView, id);
      if (currencyWarningThreshold == null) {
        break missingId;
      }

      id = R.id.currency_warning_threshold_label;
      TextView currencyWarningThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (currencyWarningThresholdLabel == null) {
        break missingId;
      }

      id = R.id.default_currency_requirement_group;
      FrameLayout defaultCurrencyRequirementGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultCurrencyRequirementGroup == null) {
        break missingId;
      }

      id = R.id.default_focus;
      View defaultFocus = ViewBindings.findChildViewById(rootView, id);
      if (defaultFocus == null) {
        break missingId;
      }

      id = R.id.extra_currency_requirement_groups;
      LinearLayout extraCurrencyRequirementGroups = ViewBindings.findChildViewById(rootView, id);
      if (extraCurrencyRequirementGroups == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point and not earlier.
      return new CurrencyEditActivityBinding((LinearLayout) rootView, activityRoot,
          currencyAddOption, currencyAlert, currencyFilter, currencyName, currencyWarningThreshold,
          currencyWarningThresholdLabel, defaultCurrencyRequirementGroup, defaultFocus,
          extraCurrencyRequirementGroups);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
