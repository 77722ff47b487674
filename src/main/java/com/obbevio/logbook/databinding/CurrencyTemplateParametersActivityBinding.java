/*
 * Binds the currency_template_parameters_activity layout: a LinearLayout root holding two
 * FragmentContainerViews, an EditText and three LinearLayouts. inflate builds the tree and passes
 * its root to bind. bind resolves all six children in a fixed order and throws, naming the id, on
 * the first one that is missing. The object holds only view references; a fragment hosted in
 * either container has to be reached through a FragmentManager using that container's id.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyTemplateParametersActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FragmentContainerView that hosts a fragment; this field gives the container view, not the
   * fragment inside it.
   */
  @NonNull
  public final FragmentContainerView aircraftCategory;

  @NonNull
  public final FragmentContainerView aircraftCategoryClass;

  @NonNull
  public final EditText aircraftTypeForRating;

  /**
   * Three LinearLayouts found by id, kept as separate fields from the container views and the
   * EditText.
   */
  @NonNull
  public final LinearLayout currencyParameterAircraftCategory;

  @NonNull
  public final LinearLayout currencyParameterAircraftCategoryClass;

  @NonNull
  public final LinearLayout currencyParameterAircraftTypeForRating;

  private CurrencyTemplateParametersActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView aircraftCategory,
      @NonNull FragmentContainerView aircraftCategoryClass,
      @NonNull EditText aircraftTypeForRating,
      @NonNull LinearLayout currencyParameterAircraftCategory,
      @NonNull LinearLayout currencyParameterAircraftCategoryClass,
      @NonNull LinearLayout currencyParameterAircraftTypeForRating) {
    this.rootView = rootView;
    this.aircraftCategory = aircraftCategory;
    this.aircraftCategoryClass = aircraftCategoryClass;
    this.aircraftTypeForRating = aircraftTypeForRating;
    this.currencyParameterAircraftCategory = currencyParameterAircraftCategory;
    this.currencyParameterAircraftCategoryClass = currencyParameterAircraftCategoryClass;
    this.currencyParameterAircraftTypeForRating = currencyParameterAircraftTypeForRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyTemplateParametersActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyTemplateParametersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own LinearLayout, which bind casts. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.currency_template_parameters_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyTemplateParametersActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The two container views are found first, then the EditText, then the three LinearLayouts.
    // If, for example, currency_parameter_aircraft_category_class is missing, the first four
    // lookups succeed and id holds that resource when the block is left.
    missingId: {
      id = R.id.aircraft_category;
      // The type is inferred from the variable, so a view with this id that is not a
      // FragmentContainerView throws ClassCastException rather than producing null.
      FragmentContainerView aircraftCategory = ViewBindings.findChildViewById(rootView, id);
      if (aircraftCategory == null) {
        break missingId;
      }

      id = R.id.aircraft_category_class;
      FragmentContainerView aircraftCategoryClass = ViewBindings.findChildViewById(rootView, id);
      if (aircraftCategoryClass == null) {
        break missingId;
      }

      id = R.id.aircraft_type_for_rating;
      EditText aircraftTypeForRating = ViewBindings.findChildViewById(rootView, id);
      if (aircraftTypeForRating == null) {
        break missingId;
      }

      id = R.id.currency_parameter_aircraft_category;
      LinearLayout currencyParameterAircraftCategory = ViewBindings.findChildViewById(rootView, id);
      if (currencyParameterAircraftCategory == null) {
        break missingId;
      }

      id = R.id.currency_parameter_aircraft_category_class;
      LinearLayout currencyParameterAircraftCategoryClass = ViewBindings.findChildViewById(rootView, id);
      if (currencyParameterAircraftCategoryClass == null) {
        break missingId;
      }

      id = R.id.currency_parameter_aircraft_type_for_rating;
      LinearLayout currencyParameterAircraftTypeForRating = ViewBindings.findChildViewById(rootView, id);
      if (currencyParameterAircraftTypeForRating == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new CurrencyTemplateParametersActivityBinding((LinearLayout) rootView,
          aircraftCategory, aircraftCategoryClass, aircraftTypeForRating,
          currencyParameterAircraftCategory, currencyParameterAircraftCategoryClass,
          currencyParameterAircraftTypeForRating);
    }
    // The id left over from the failed step is turned into its resource name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
