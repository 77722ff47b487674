/*
 * Binds one row of the crew member list: a LinearLayout root with a round photo and two text
 * views, crewMemberName and crewMemberInfo. Calling inflate with a parent and attachToParent false
 * lets the row take layout params from that container without being added to it. bind then finds
 * the three children in a fixed order and throws on the first one it cannot find.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CrewMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView crewMemberInfo;

  @NonNull
  public final TextView crewMemberName;

  @NonNull
  public final CircleImageView crewMemberPhoto;

  private CrewMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView crewMemberInfo, @NonNull TextView crewMemberName,
      @NonNull CircleImageView crewMemberPhoto) {
    this.rootView = rootView;
    this.crewMemberInfo = crewMemberInfo;
    this.crewMemberName = crewMemberName;
    this.crewMemberPhoto = crewMemberPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row, so the returned root is the row itself. A
    // true attachToParent with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.crew_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewMemberListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookup order is info, name, photo. If both name and photo are missing, the message
      // names only crew_member_name, because the block is left at the first failure.
      id = R.id.crew_member_info;
      TextView crewMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberInfo == null) {
        break missingId;
      }

      id = R.id.crew_member_name;
      TextView crewMemberName = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberName == null) {
        break missingId;
      }

      id = R.id.crew_member_photo;
      CircleImageView crewMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberPhoto == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast needs a LinearLayout root.
      return new CrewMemberListItemBinding((LinearLayout) rootView, crewMemberInfo, crewMemberName,
          crewMemberPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
