/*
 * Wraps the currency_total_vs_requirement_view layout, whose root is a single TextView with no
 * children to look up. inflate builds that view and passes it to bind, which only checks it for
 * null and casts it.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevio.logbook.R;

public final class CurrencyTotalVsRequirementViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CurrencyTotalVsRequirementViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyTotalVsRequirementViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the TextView detached and without parent layout params, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyTotalVsRequirementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so root is the TextView itself; a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.currency_total_vs_requirement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyTotalVsRequirementViewBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would dereference rootView, so without this check a
    // null would be stored and only surface later at getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new CurrencyTotalVsRequirementViewBinding((TextView) rootView);
  }
}
