/*
 * Binds the CSV import and export screen: a LinearLayout root with two buttons, csvExport and
 * csvImport, a TextWithIconView, csvImportHelp, and a TextView, csvImportHelpLink. Either inflate
 * overload builds the tree and passes its root to bind. bind finds the four views in a fixed order
 * and stops at the first one it cannot find, so a successful result always has all four fields
 * set.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.TextWithIconView;

public final class CsvImportExportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button csvExport;

  @NonNull
  public final Button csvImport;

  @NonNull
  public final TextWithIconView csvImportHelp;

  @NonNull
  public final TextView csvImportHelpLink;

  /**
   * Private. Only bind creates instances, and only after all four lookups succeed.
   */
  private CsvImportExportActivityBinding(@NonNull LinearLayout rootView, @NonNull Button csvExport,
      @NonNull Button csvImport, @NonNull TextWithIconView csvImportHelp,
      @NonNull TextView csvImportHelpLink) {
    this.rootView = rootView;
    this.csvExport = csvExport;
    this.csvImport = csvImport;
    this.csvImportHelp = csvImportHelp;
    this.csvImportHelpLink = csvImportHelpLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsvImportExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsvImportExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the value passed to bind is the layout root.
    // Attaching is then done only when asked, with a parent that must not be null.
    View root = inflater.inflate(R.layout.csv_import_export_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsvImportExportActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookup order is export, import, help, help link. For example, if only
      // csv_import_help_link is absent, three lookups pass and id is left on that last view for
      // the message.
      id = R.id.csv_export;
      Button csvExport = ViewBindings.findChildViewById(rootView, id);
      if (csvExport == null) {
        break missingId;
      }

      id = R.id.csv_import;
      Button csvImport = ViewBindings.findChildViewById(rootView, id);
      if (csvImport == null) {
        break missingId;
      }

      id = R.id.csv_import_help;
      TextWithIconView csvImportHelp = ViewBindings.findChildViewById(rootView, id);
      if (csvImportHelp == null) {
        break missingId;
      }

      id = R.id.csv_import_help_link;
      TextView csvImportHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (csvImportHelpLink == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise it throws ClassCastException.
      return new CsvImportExportActivityBinding((LinearLayout) rootView, csvExport, csvImport,
          csvImportHelp, csvImportHelpLink);
    }
    // The numeric id becomes its resource name so the exception text names the view, for example
    // one ending in id/csv_import_help_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
