/*
 * Binds the up_down_edittext layout: a LinearLayout root with two ImageButtons and an EditText.
 * Callers create it through inflate, which builds the tree and passes the root to bind, or call
 * bind on an already inflated tree. bind looks the three children up in order and throws
 * NullPointerException naming the first ID it cannot find, so a returned binding never has a null
 * field.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class UpDownEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton decrement;

  @NonNull
  public final ImageButton increment;

  @NonNull
  public final EditText upDownValue;

  private UpDownEdittextBinding(@NonNull LinearLayout rootView, @NonNull ImageButton decrement,
      @NonNull ImageButton increment, @NonNull EditText upDownValue) {
    this.rootView = rootView;
    this.decrement = decrement;
    this.increment = increment;
    this.upDownValue = upDownValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpDownEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpDownEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment happens through addView below and
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.up_down_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpDownEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run decrement, increment, then up_down_value; id keeps the one last tried, so the
    // exception after the block names the view that was missing.
    missingId: {
      id = R.id.decrement;
      ImageButton decrement = ViewBindings.findChildViewById(rootView, id);
      if (decrement == null) {
        break missingId;
      }

      id = R.id.increment;
      ImageButton increment = ViewBindings.findChildViewById(rootView, id);
      if (increment == null) {
        break missingId;
      }

      id = R.id.up_down_value;
      EditText upDownValue = ViewBindings.findChildViewById(rootView, id);
      if (upDownValue == null) {
        break missingId;
      }

      // All three children were found by this point; the root cast throws ClassCastException if
      // the tree's root is not a LinearLayout.
      return new UpDownEdittextBinding((LinearLayout) rootView, decrement, increment, upDownValue);
    }
    // getResourceName renders the failing ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
