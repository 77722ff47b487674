/*
 * Binds the pdf_formats_activity layout, a ScrollView root holding one required LinearLayout with
 * id categories. inflate builds the view tree and hands it to bind, which looks up the child and
 * throws a NullPointerException naming the id if it is absent, so a returned binding always has
 * both views set.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class PdfFormatsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout categories;

  private PdfFormatsActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout categories) {
    this.rootView = rootView;
    this.categories = categories;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfFormatsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfFormatsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below so bind gets the inflated
    // root, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pdf_formats_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfFormatsActivityBinding bind(@NonNull View rootView) {
    LinearLayout categories = ViewBindings.findChildViewById(rootView, R.id.categories);
    if (categories == null) {
      String missingId = rootView.getResources().getResourceName(R.id.categories);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a ScrollView.
    return new PdfFormatsActivityBinding((ScrollView) rootView, categories);
  }
}
