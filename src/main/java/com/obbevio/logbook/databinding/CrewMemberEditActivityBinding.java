/*
 * Wraps the crew member edit layout so callers reach its eight required views through typed fields
 * instead of looking them up by id each time. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id in a fixed order and fails on the first one it
 * cannot find. Every field is final and is set once at bind time, so the object never searches the
 * tree again.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CrewMemberEditActivityBinding implements ViewBinding {
  /**
   * Top of the layout tree, returned by getRoot. bind casts the view it receives to LinearLayout,
   * so a root of any other type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView crewMemberAddPhoto;

  @NonNull
  public final EditText crewMemberFirstName;

  @NonNull
  public final EditText crewMemberLastName;

  @NonNull
  public final EditText crewMemberNotes;

  @NonNull
  public final CircleImageView crewMemberPhoto;

  @NonNull
  public final FrameLayout crewMemberPhotoContainer;

  @NonNull
  public final ProgressBar crewMemberPhotoProgress;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bind is the only caller, and it passes a view for every field only after all eight
   * lookups succeed.
   */
  private CrewMemberEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView crewMemberAddPhoto, @NonNull EditText crewMemberFirstName,
      @NonNull EditText crewMemberLastName, @NonNull EditText crewMemberNotes,
      @NonNull CircleImageView crewMemberPhoto, @NonNull FrameLayout crewMemberPhotoContainer,
      @NonNull ProgressBar crewMemberPhotoProgress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.crewMemberAddPhoto = crewMemberAddPhoto;
    this.crewMemberFirstName = crewMemberFirstName;
    this.crewMemberLastName = crewMemberLastName;
    this.crewMemberNotes = crewMemberNotes;
    this.crewMemberPhoto = crewMemberPhoto;
    this.crewMemberPhotoContainer = crewMemberPhotoContainer;
    this.crewMemberPhotoProgress = crewMemberPhotoProgress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewMemberEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewMemberEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that the inflater returns the layout's own root rather
    // than the parent. Attaching is done by hand below, so bind still receives the root.
    View root = inflater.inflate(R.layout.crew_member_edit_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewMemberEditActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so this order decides which view the error names. For
      // example, if only crew_member_notes is absent, the first three lookups succeed and the
      // break leaves id on that view.
      id = R.id.crew_member_add_photo;
      FragmentContainerView crewMemberAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberAddPhoto == null) {
        break missingId;
      }

      id = R.id.crew_member_first_name;
      EditText crewMemberFirstName = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberFirstName == null) {
        break missingId;
      }

      id = R.id.crew_member_last_name;
      EditText crewMemberLastName = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberLastName == null) {
        break missingId;
      }

      id = R.id.crew_member_notes;
      EditText crewMemberNotes = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberNotes == null) {
        break missingId;
      }

      id = R.id.crew_member_photo;
      CircleImageView crewMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberPhoto == null) {
        break missingId;
      }

      id = R.id.crew_member_photo_container;
      FrameLayout crewMemberPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberPhotoContainer == null) {
        break missingId;
      }

      id = R.id.crew_member_photo_progress;
      ProgressBar crewMemberPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (crewMemberPhotoProgress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new CrewMemberEditActivityBinding((LinearLayout) rootView, crewMemberAddPhoto,
          crewMemberFirstName, crewMemberLastName, crewMemberNotes, crewMemberPhoto,
          crewMemberPhotoContainer, crewMemberPhotoProgress, scrollView);
    }
    // Turns the numeric id into its resource name for the message. In the case above, that name
    // ends in id/crew_member_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
