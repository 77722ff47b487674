/*
 * Binds the filter layout: a FrameLayout whose only required child is the crewMemberFilter text
 * box. inflate builds the tree, and bind finds that one child or throws NullPointerException
 * naming it.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CrewMemberListFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText crewMemberFilter;

  /**
   * Private. bind calls it only after the filter lookup succeeds, so the field is never null.
   */
  private CrewMemberListFilterBinding(@NonNull FrameLayout rootView,
      @NonNull EditText crewMemberFilter) {
    this.rootView = rootView;
    this.crewMemberFilter = crewMemberFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewMemberListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewMemberListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means bind always gets the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.crew_member_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewMemberListFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // With a single lookup, id can only hold R.id.crew_member_filter when the block is left, so
      // a failure always names this view.
      id = R.id.crew_member_filter;
      EditText crewMemberFilter = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberFilter == null) {
        break missingId;
      }

      return new CrewMemberListFilterBinding((FrameLayout) rootView, crewMemberFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
