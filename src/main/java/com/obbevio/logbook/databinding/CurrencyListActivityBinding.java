/*
 * Gives typed access to the two required children of the currency_list_activity layout, a ViewStub
 * and a ListView, under a FrameLayout root. inflate builds the tree and hands its root to bind.
 * bind finds the stub and then the list, and throws with the resource name of whichever id is
 * missing first.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CurrencyListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub currencyListEmpty;

  @NonNull
  public final ListView list;

  private CurrencyListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub currencyListEmpty, @NonNull ListView list) {
    this.rootView = rootView;
    this.currencyListEmpty = currencyListEmpty;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so root is the layout's own
    // FrameLayout, which bind casts. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.currency_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.currency_list_empty;
      // A ViewStub removes itself from the hierarchy when it is inflated, so this field keeps
      // pointing at the stub and not at the view that replaces it.
      ViewStub currencyListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (currencyListEmpty == null) {
        break missingId;
      }

      // This is the platform id android.R.id.list and not an app id, so if it is missing the
      // exception names a resource from the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new CurrencyListActivityBinding((FrameLayout) rootView, currencyListEmpty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
