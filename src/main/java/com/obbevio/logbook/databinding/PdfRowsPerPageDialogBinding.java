/*
 * Binds the pdf_rows_per_page_dialog layout, a FrameLayout root wrapping one NumberPicker with id
 * rows_per_page. Both inflate overloads end in bind, which finds the picker beneath the root and
 * throws a NullPointerException carrying the resource name if it is missing; only after that check
 * passes is a binding built.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class PdfRowsPerPageDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker rowsPerPage;

  private PdfRowsPerPageDialogBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPicker rowsPerPage) {
    this.rootView = rootView;
    this.rowsPerPage = rowsPerPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfRowsPerPageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfRowsPerPageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the new root rather than parent; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.pdf_rows_per_page_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfRowsPerPageDialogBinding bind(@NonNull View rootView) {
    // Only the picker's presence is checked; its range and current value are left as the layout
    // sets them.
    NumberPicker rowsPerPage = ViewBindings.findChildViewById(rootView, R.id.rows_per_page);
    if (rowsPerPage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rows_per_page);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException.
    return new PdfRowsPerPageDialogBinding((FrameLayout) rootView, rowsPerPage);
  }
}
