/*
 * Binds the backup_restore_activity layout: a LinearLayout root with a backup Button, a TextView
 * named backupDebugInfo and a restore Button. inflate builds the view tree and passes its root to
 * bind. bind finds the three views in that order and returns a binding holding them, or throws a
 * NullPointerException naming the first ID it could not find. The fields are final and set once,
 * so a binding keeps referring to the views it was built with.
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

public final class BackupRestoreActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backup;

  @NonNull
  public final TextView backupDebugInfo;

  @NonNull
  public final Button restore;

  /**
   * The argument order matches the lookup order in bind.
   */
  private BackupRestoreActivityBinding(@NonNull LinearLayout rootView, @NonNull Button backup,
      @NonNull TextView backupDebugInfo, @NonNull Button restore) {
    this.rootView = rootView;
    this.backup = backup;
    this.backupDebugInfo = backupDebugInfo;
    this.restore = restore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupRestoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupRestoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false keeps the returned view the layout's own root; any attaching is done by hand
    // afterward.
    View root = inflater.inflate(R.layout.backup_restore_activity, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupRestoreActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names exactly the view that
      // failed; if backup and restore are both absent, only backup is reported.
      id = R.id.backup;
      Button backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_debug_info;
      TextView backupDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (backupDebugInfo == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to this layout's root type, so a tree with a different
      // root fails here even if all three IDs are present.
      return new BackupRestoreActivityBinding((LinearLayout) rootView, backup, backupDebugInfo,
          restore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
