/*
 * Binds the pdf_warnings_dialog layout, a ScrollView root containing one TextView with id
 * pdf_warnings. Both inflate overloads feed the new root to bind, which finds the TextView below
 * it and throws a NullPointerException naming the id when it is absent, so every returned binding
 * holds both views.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class PdfWarningsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView pdfWarnings;

  private PdfWarningsDialogBinding(@NonNull ScrollView rootView, @NonNull TextView pdfWarnings) {
    this.rootView = rootView;
    this.pdfWarnings = pdfWarnings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfWarningsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfWarningsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToRoot true, inflate would return parent, and
    // bind would search from it.
    View root = inflater.inflate(R.layout.pdf_warnings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfWarningsDialogBinding bind(@NonNull View rootView) {
    TextView pdfWarnings = ViewBindings.findChildViewById(rootView, R.id.pdf_warnings);
    if (pdfWarnings == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pdf_warnings);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root must be a ScrollView, otherwise this cast throws.
    return new PdfWarningsDialogBinding((ScrollView) rootView, pdfWarnings);
  }
}
