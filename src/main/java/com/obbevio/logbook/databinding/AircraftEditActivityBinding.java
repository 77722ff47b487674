/*
 * Binds the aircraft_edit_activity layout to typed fields for a ScrollView root and seven required
 * children. inflate creates the tree and passes its root to bind, which looks up the children by
 * id in a fixed order and throws on the first one absent. The root is bound twice, as the private
 * rootView returned by getRoot and as the public scrollView field, and both refer to the same
 * object.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.FieldButton;

public final class AircraftEditActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A FragmentContainerView hosts a fragment, so this field gives access to the container view
   * itself, not to any fragment shown in it.
   */
  @NonNull
  public final FragmentContainerView aircraftAddPhoto;

  @NonNull
  public final EditText aircraftIdent;

  /**
   * An app widget type. The generic lookup in bind casts to it on assignment, so a view of another
   * class under this id throws a ClassCastException there.
   */
  @NonNull
  public final FieldButton aircraftModel;

  @NonNull
  public final EditText aircraftNotes;

  @NonNull
  public final ImageView aircraftPhoto;

  @NonNull
  public final FrameLayout aircraftPhotoContainer;

  @NonNull
  public final ProgressBar aircraftPhotoProgress;

  /**
   * Set from the root itself rather than from a child lookup, so it is always the same instance
   * that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bind is the only caller. The rootView and scrollView arguments receive the same
   * ScrollView.
   */
  private AircraftEditActivityBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView aircraftAddPhoto, @NonNull EditText aircraftIdent,
      @NonNull FieldButton aircraftModel, @NonNull EditText aircraftNotes,
      @NonNull ImageView aircraftPhoto, @NonNull FrameLayout aircraftPhotoContainer,
      @NonNull ProgressBar aircraftPhotoProgress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.aircraftAddPhoto = aircraftAddPhoto;
    this.aircraftIdent = aircraftIdent;
    this.aircraftModel = aircraftModel;
    this.aircraftNotes = aircraftNotes;
    this.aircraftPhoto = aircraftPhoto;
    this.aircraftPhotoContainer = aircraftPhotoContainer;
    this.aircraftPhotoProgress = aircraftPhotoProgress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the new ScrollView, not the parent. addView attaches
    // it afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aircraft_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftEditActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If aircraft_add_photo and
      // aircraft_notes are both absent, the message names aircraft_add_photo only.
      id = R.id.aircraft_add_photo;
      FragmentContainerView aircraftAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftAddPhoto == null) {
        break missingId;
      }

      id = R.id.aircraft_ident;
      EditText aircraftIdent = ViewBindings.findChildViewById(rootView, id);
      if (aircraftIdent == null) {
        break missingId;
      }

      id = R.id.aircraft_model;
      FieldButton aircraftModel = ViewBindings.findChildViewById(rootView, id);
      if (aircraftModel == null) {
        break missingId;
      }

      id = R.id.aircraft_notes;
      EditText aircraftNotes = ViewBindings.findChildViewById(rootView, id);
      if (aircraftNotes == null) {
        break missingId;
      }

      id = R.id.aircraft_photo;
      ImageView aircraftPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhoto == null) {
        break missingId;
      }

      id = R.id.aircraft_photo_container;
      FrameLayout aircraftPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhotoContainer == null) {
        break missingId;
      }

      id = R.id.aircraft_photo_progress;
      ProgressBar aircraftPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (aircraftPhotoProgress == null) {
        break missingId;
      }

      // No id lookup is used here. findChildViewById searches only below rootView, so the root is
      // taken directly, and the cast throws a ClassCastException if it is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      // The second cast of the same root always succeeds once the one above has, so both arguments
      // are one object.
      return new AircraftEditActivityBinding((ScrollView) rootView, aircraftAddPhoto, aircraftIdent,
          aircraftModel, aircraftNotes, aircraftPhoto, aircraftPhotoContainer, aircraftPhotoProgress,
          scrollView);
    }
    // Reached only through a break, with id holding the first child that was not found. The
    // message carries that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
