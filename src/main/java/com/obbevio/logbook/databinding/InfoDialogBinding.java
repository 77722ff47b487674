/*
 * Binds a scrolling info dialog to its content TextView and to a nested binding for a child
 * LinearLayout section. bind finds the section's root view by id and hands it to that nested
 * type's own bind, so the dialog binding exposes the section as a binding object rather than as a
 * raw view.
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

public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView infoDialogContent;

  @NonNull
  public final KeithAndBryanBinding keithAndBryan;

  private InfoDialogBinding(@NonNull ScrollView rootView, @NonNull TextView infoDialogContent,
      @NonNull KeithAndBryanBinding keithAndBryan) {
    this.rootView = rootView;
    this.infoDialogContent = infoDialogContent;
    this.keithAndBryan = keithAndBryan;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_dialog_content;
      TextView infoDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogContent == null) {
        break missingId;
      }

      id = R.id.keith_and_bryan;
      // Looked up as a plain View because the nested bind does its own casting; a view here that
      // is not a LinearLayout would throw ClassCastException there.
      View keithAndBryan = ViewBindings.findChildViewById(rootView, id);
      if (keithAndBryan == null) {
        break missingId;
      }
      // Only reached after the null check, so the nested bind always gets a non-null view and
      // never hits its own null guard.
      KeithAndBryanBinding binding_keithAndBryan = KeithAndBryanBinding.bind(keithAndBryan);

      return new InfoDialogBinding((ScrollView) rootView, infoDialogContent, binding_keithAndBryan);
    }
    // id is left at whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
