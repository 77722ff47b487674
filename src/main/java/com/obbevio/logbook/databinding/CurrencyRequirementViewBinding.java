/*
 * Binds the views of the currency_requirement_view layout, which are inflated directly into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent,
 * attaches the layout's views to it and then runs bind on the parent. bind finds five children by
 * id, in a fixed order, beneath the parent. getRoot therefore returns the caller's parent and not
 * a view that belongs to this layout.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyRequirementViewBinding implements ViewBinding {
  /**
   * Typed as View because bind accepts any view and never casts it; after inflate this is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText currencyRequirementDecimalValue;

  @NonNull
  public final TextView currencyRequirementDesc;

  @NonNull
  public final Button currencyRequirementDuration;

  @NonNull
  public final EditText currencyRequirementValue;

  @NonNull
  public final ImageButton removeCurrencyRequirement;

  private CurrencyRequirementViewBinding(@NonNull View rootView,
      @NonNull EditText currencyRequirementDecimalValue,
      @NonNull TextView currencyRequirementDesc, @NonNull Button currencyRequirementDuration,
      @NonNull EditText currencyRequirementValue,
      @NonNull ImageButton removeCurrencyRequirement) {
    this.rootView = rootView;
    this.currencyRequirementDecimalValue = currencyRequirementDecimalValue;
    this.currencyRequirementDesc = currencyRequirementDesc;
    this.currencyRequirementDuration = currencyRequirementDuration;
    this.currencyRequirementValue = currencyRequirementValue;
    this.removeCurrencyRequirement = removeCurrencyRequirement;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyRequirementViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so the check fails fast with the
    // message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent and
    // returns parent, so no separate root view is kept.
    inflater.inflate(R.layout.currency_requirement_view, parent);
    // Binding parent, and not a view taken from the layout, matches where the views now live;
    // parent is also what getRoot will return.
    return bind(parent);
  }

  @NonNull
  public static CurrencyRequirementViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order decimal value, description, duration, value, remove button. The
    // first null breaks out with id still holding that view's id, and the exception below names
    // it.
    missingId: {
      id = R.id.currency_requirement_decimal_value;
      // A view with this id that is not an EditText throws ClassCastException on assignment rather
      // than producing null.
      EditText currencyRequirementDecimalValue = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementDecimalValue == null) {
        break missingId;
      }

      id = R.id.currency_requirement_desc;
      TextView currencyRequirementDesc = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementDesc == null) {
        break missingId;
      }

      id = R.id.currency_requirement_duration;
      Button currencyRequirementDuration = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementDuration == null) {
        break missingId;
      }

      id = R.id.currency_requirement_value;
      EditText currencyRequirementValue = ViewBindings.findChildViewById(rootView, id);
      if (currencyRequirementValue == null) {
        break missingId;
      }

      id = R.id.remove_currency_requirement;
      ImageButton removeCurrencyRequirement = ViewBindings.findChildViewById(rootView, id);
      if (removeCurrencyRequirement == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is applied to rootView, so any View is accepted as the
      // root.
      return new CurrencyRequirementViewBinding(rootView, currencyRequirementDecimalValue,
          currencyRequirementDesc, currencyRequirementDuration, currencyRequirementValue,
          removeCurrencyRequirement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
