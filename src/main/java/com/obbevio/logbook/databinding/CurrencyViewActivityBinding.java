/*
 * Inflates or wraps the currency view layout and returns typed references to nine named child
 * views under a ScrollView root. Both inflate overloads end in bind. bind looks up each id in a
 * fixed order. It either builds the binding from all nine views or throws, naming the first id it
 * could not find. The fields are final, so a binding keeps pointing at the view tree it was built
 * from, and inflating again gives a new binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

/**
 * Holds the root view plus one public field per required child. Instances come only from bind,
 * which checks each view for null first, so every field of a constructed binding is non-null.
 */
public final class CurrencyViewActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final Button currencyCheckDate;

  @NonNull
  public final LinearLayout currencyCheckResultsContainer;

  @NonNull
  public final Button currencyCheckTime;

  @NonNull
  public final TextView currencyDebugInfo;

  @NonNull
  public final TextView currencyFilter;

  @NonNull
  public final LinearLayout currencyFilterContainer;

  @NonNull
  public final ImageView currencyStatusIcon;

  @NonNull
  public final TextView currencyStatusLabel;

  /**
   * Private, so the lookups and null checks in bind are the only way to get an instance.
   */
  private CurrencyViewActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activityRoot, @NonNull Button currencyCheckDate,
      @NonNull LinearLayout currencyCheckResultsContainer, @NonNull Button currencyCheckTime,
      @NonNull TextView currencyDebugInfo, @NonNull TextView currencyFilter,
      @NonNull LinearLayout currencyFilterContainer, @NonNull ImageView currencyStatusIcon,
      @NonNull TextView currencyStatusLabel) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.currencyCheckDate = currencyCheckDate;
    this.currencyCheckResultsContainer = currencyCheckResultsContainer;
    this.currencyCheckTime = currencyCheckTime;
    this.currencyDebugInfo = currencyDebugInfo;
    this.currencyFilter = currencyFilter;
    this.currencyFilterContainer = currencyFilterContainer;
    this.currencyStatusIcon = currencyStatusIcon;
    this.currencyStatusLabel = currencyStatusLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so it returns the layout root rather than
    // the parent. The parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.currency_view_activity, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyViewActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still names the absent view. For
      // example, if currency_check_date is missing, id stays R.id.currency_check_date, the seven
      // later lookups are skipped, and the exception names that id.
      id = R.id.activity_root;
      LinearLayout activityRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.currency_check_date;
      Button currencyCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (currencyCheckDate == null) {
        break missingId;
      }

      id = R.id.currency_check_results_container;
      LinearLayout currencyCheckResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyCheckResultsContainer == null) {
        break missingId;
      }

      id = R.id.currency_check_time;
      Button currencyCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (currencyCheckTime == null) {
        break missingId;
      }

      id = R.id.currency_debug_info;
      TextView currencyDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (currencyDebugInfo == null) {
        break missingId;
      }

      id = R.id.currency_filter;
      TextView currencyFilter = ViewBindings.findChildViewById(rootView, id);
      if (currencyFilter == null) {
        break missingId;
      }

      id = R.id.currency_filter_container;
      LinearLayout currencyFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyFilterContainer == null) {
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

      // Reached only when all nine lookups found a view.
      return new CurrencyViewActivityBinding((ScrollView) rootView, activityRoot,
          currencyCheckDate, currencyCheckResultsContainer, currencyCheckTime, currencyDebugInfo,
          currencyFilter, currencyFilterContainer, currencyStatusIcon, currencyStatusLabel);
    }
    // Turns the numeric id into its full resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, the same failure a null field would
    // cause later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
