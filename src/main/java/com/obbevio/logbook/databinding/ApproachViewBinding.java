/*
 * Binds the approach_view layout, whose views are placed directly into a parent supplied by the
 * caller rather than under a detached root. inflate adds the layout's contents to parent and then
 * binds against parent itself, so getRoot returns that parent. bind checks count, name, notes and
 * the remove button in that order and throws on the first one that is absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class ApproachViewBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever container the views were attached to, not a
   * view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText approachCount;

  @NonNull
  public final TextView approachName;

  @NonNull
  public final EditText approachNotes;

  @NonNull
  public final ImageButton removeApproach;

  private ApproachViewBinding(@NonNull View rootView, @NonNull EditText approachCount,
      @NonNull TextView approachName, @NonNull EditText approachNotes,
      @NonNull ImageButton removeApproach) {
    this.rootView = rootView;
    this.approachCount = approachCount;
    this.approachName = approachName;
    this.approachNotes = approachNotes;
    this.removeApproach = removeApproach;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant: this layout can only be inflated into an existing parent.
   */
  @NonNull
  public static ApproachViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the views would have nowhere to attach and the lookups
    // below would have no container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent.
    inflater.inflate(R.layout.approach_view, parent);
    // The lookups run over all of parent's views, not only the ones just added.
    return bind(parent);
  }

  @NonNull
  public static ApproachViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.approach_count;
      EditText approachCount = ViewBindings.findChildViewById(rootView, id);
      if (approachCount == null) {
        break missingId;
      }

      id = R.id.approach_name;
      TextView approachName = ViewBindings.findChildViewById(rootView, id);
      if (approachName == null) {
        break missingId;
      }

      id = R.id.approach_notes;
      EditText approachNotes = ViewBindings.findChildViewById(rootView, id);
      if (approachNotes == null) {
        break missingId;
      }

      id = R.id.remove_approach;
      ImageButton removeApproach = ViewBindings.findChildViewById(rootView, id);
      if (removeApproach == null) {
        break missingId;
      }

      // There is no cast here, so any View that contains the four IDs can serve as the root.
      return new ApproachViewBinding(rootView, approachCount, approachName, approachNotes,
          removeApproach);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
