/*
 * Binds the event edit screen: it inflates the event_edit_activity layout, or takes a root that is
 * already inflated, then looks up twenty-nine required child views by ID and keeps them in final
 * public fields next to the LinearLayout root. Both inflate overloads end in bind. Bind is the
 * only caller of the private constructor, so any instance holds a non-null reference in every
 * field. If a lookup finds nothing, bind stops at that view and throws NullPointerException naming
 * its resource, and no binding is returned.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;
import com.obbevio.logbook.widget.TextWithIconView;

public final class EventEditActivityBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. Bind casts the passed view to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the container view, not to any fragment placed in it. The same holds for the other
   * FragmentContainerView fields.
   */
  @NonNull
  public final FragmentContainerView eventAddPhoto;

  @NonNull
  public final Button eventAddSignature;

  @NonNull
  public final FragmentContainerView eventAircraftCategoryClass;

  @NonNull
  public final EditText eventAircraftTypeForRating;

  /**
   * Typed as the app's own SpinnerButton widget, so the view carrying this ID must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpinnerButton eventAlert;

  @NonNull
  public final CheckBox eventArchived;

  @NonNull
  public final TextWithIconView eventArchivedHelp;

  @NonNull
  public final ImageButton eventClearFlight;

  @NonNull
  public final ImageButton eventClearLastValidDate;

  @NonNull
  public final ImageButton eventClearValidPeriod;

  @NonNull
  public final Button eventDate;

  @NonNull
  public final TextView eventDebugInfo;

  @NonNull
  public final EditText eventDescription;

  @NonNull
  public final EditText eventEndorsement;

  @NonNull
  public final Button eventFlight;

  @NonNull
  public final Button eventLastValidDate;

  @NonNull
  public final EditText eventNotes;

  @NonNull
  public final EditText eventNumber;

  @NonNull
  public final ImageView eventPhoto;

  @NonNull
  public final FrameLayout eventPhotoContainer;

  @NonNull
  public final ProgressBar eventPhotoProgress;

  @NonNull
  public final FragmentContainerView eventSignature;

  @NonNull
  public final LinearLayout eventSignatureContainer;

  @NonNull
  public final ImageButton eventSignatureInfo;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final Button eventValidPeriod;

  @NonNull
  public final EditText eventWarningThreshold;

  /**
   * Found by ID under the root like the other fields, so neither this nor scrollView is the root
   * itself. getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so only bind creates instances, and only after it has checked every argument for
   * null.
   */
  private EventEditActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView eventAddPhoto, @NonNull Button eventAddSignature,
      @NonNull FragmentContainerView eventAircraftCategoryClass,
      @NonNull EditText eventAircraftTypeForRating, @NonNull SpinnerButton eventAlert,
      @NonNull CheckBox eventArchived, @NonNull TextWithIconView eventArchivedHelp,
      @NonNull ImageButton eventClearFlight, @NonNull ImageButton eventClearLastValidDate,
      @NonNull ImageButton eventClearValidPeriod, @NonNull Button eventDate,
      @NonNull TextView eventDebugInfo, @NonNull EditText eventDescription,
      @NonNull EditText eventEndorsement, @NonNull Button eventFlight,
      @NonNull Button eventLastValidDate, @NonNull EditText eventNotes,
      @NonNull EditText eventNumber, @NonNull ImageView eventPhoto,
      @NonNull FrameLayout eventPhotoContainer, @NonNull ProgressBar eventPhotoProgress,
      @NonNull FragmentContainerView eventSignature,
      @NonNull LinearLayout eventSignatureContainer, @NonNull ImageButton eventSignatureInfo,
      @NonNull TextView eventType, @NonNull Button eventValidPeriod,
      @NonNull EditText eventWarningThreshold, @NonNull LinearLayout formContainer,
      @NonNull ScrollView scrollView) {
    // Assignments only. No listeners or values are set, so each view keeps whatever the inflated
    // XML gave it.
    this.rootView = rootView;
    this.eventAddPhoto = eventAddPhoto;
    this.eventAddSignature = eventAddSignature;
    this.eventAircraftCategoryClass = eventAircraftCategoryClass;
    this.eventAircraftTypeForRating = eventAircraftTypeForRating;
    this.eventAlert = eventAlert;
    this.eventArchived = eventArchived;
    this.eventArchivedHelp = eventArchivedHelp;
    this.eventClearFlight = eventClearFlight;
    this.eventClearLastValidDate = eventClearLastValidDate;
    this.eventClearValidPeriod = eventClearValidPeriod;
    this.eventDate = eventDate;
    this.eventDebugInfo = eventDebugInfo;
    this.eventDescription = eventDescription;
    this.eventEndorsement = eventEndorsement;
    this.eventFlight = eventFlight;
    this.eventLastValidDate = eventLastValidDate;
    this.eventNotes = eventNotes;
    this.eventNumber = eventNumber;
    this.eventPhoto = eventPhoto;
    this.eventPhotoContainer = eventPhotoContainer;
    this.eventPhotoProgress = eventPhotoProgress;
    this.eventSignature = eventSignature;
    this.eventSignatureContainer = eventSignatureContainer;
    this.eventSignatureInfo = eventSignatureInfo;
    this.eventType = eventType;
    this.eventValidPeriod = eventValidPeriod;
    this.eventWarningThreshold = eventWarningThreshold;
    this.formContainer = formContainer;
    this.scrollView = scrollView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
   * layout's real root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. With no parent, the root's layout_ attributes are
   * not turned into LayoutParams.
   */
  @NonNull
  public static EventEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent then only supplies LayoutParams for
    // the root, and root stays the inflated view rather than becoming the parent, which a true
    // flag would return.
    View root = inflater.inflate(R.layout.event_edit_activity, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static EventEditActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // A break skips the constructor call and falls through to the throw after the block, with id
    // still holding the ID that failed. Lookups run in the listed order, so only the first absent
    // view is reported. For example, if event_alert is missing, the five lookups before it
    // succeed, id equals R.id.event_alert at the break, and the message carries that ID's resource
    // name.
    missingId: {
      id = R.id.event_add_photo;
      // The variable's declared type fixes the expected view class. A view with this ID but of
      // another class throws ClassCastException here instead of reaching the missing-ID path.
      FragmentContainerView eventAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (eventAddPhoto == null) {
        break missingId;
      }

      id = R.id.event_add_signature;
      Button eventAddSignature = ViewBindings.findChildViewById(rootView, id);
      if (eventAddSignature == null) {
        break missingId;
      }

      id = R.id.event_aircraft_category_class;
      FragmentContainerView eventAircraftCategoryClass = ViewBindings.findChildViewById(rootView, id);
      if (eventAircraftCategoryClass == null) {
        break missingId;
      }

      id = R.id.event_aircraft_type_for_rating;
      EditText eventAircraftTypeForRating = ViewBindings.findChildViewById(rootView, id);
      if (eventAircraftTypeForRating == null) {
        break missingId;
      }

      id = R.id.event_alert;
      SpinnerButton eventAlert = ViewBindings.findChildViewById(rootView, id);
      if (eventAlert == null) {
        break missingId;
      }

      id = R.id.event_archived;
      CheckBox eventArchived = ViewBindings.findChildViewById(rootView, id);
      if (eventArchived == null) {
        break missingId;
      }

      id = R.id.event_archived_help;
      TextWithIconView eventArchivedHelp = ViewBindings.findChildViewById(rootView, id);
      if (eventArchivedHelp == null) {
        break missingId;
      }

      id = R.id.event_clear_flight;
      ImageButton eventClearFlight = ViewBindings.findChildViewById(rootView, id);
      if (eventClearFlight == null) {
        break missingId;
      }

      id = R.id.event_clear_last_valid_date;
      ImageButton eventClearLastValidDate = ViewBindings.findChildViewById(rootView, id);
      if (eventClearLastValidDate == null) {
        break missingId;
      }

      id = R.id.event_clear_valid_period;
      ImageButton eventClearValidPeriod = ViewBindings.findChildViewById(rootView, id);
      if (eventClearValidPeriod == null) {
        break missingId;
      }

      id = R.id.event_date;
      Button eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_debug_info;
      TextView eventDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventDebugInfo == null) {
        break missingId;
      }

      id = R.id.event_description;
      EditText eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_endorsement;
      EditText eventEndorsement = ViewBindings.findChildViewById(rootView, id);
      if (eventEndorsement == null) {
        break missingId;
      }

      id = R.id.event_flight;
      Button eventFlight = ViewBindings.findChildViewById(rootView, id);
      if (eventFlight == null) {
        break missingId;
      }

      id = R.id.event_last_valid_date;
      Button eventLastValidDate = ViewBindings.findChildViewById(rootView, id);
      if (eventLastValidDate == null) {
        break missingId;
      }

      id = R.id.event_notes;
      EditText eventNotes = ViewBindings.findChildViewById(rootView, id);
      if (eventNotes == null) {
        break missingId;
      }

      id = R.id.event_number;
      EditText eventNumber = ViewBindings.findChildViewById(rootView, id);
      if (eventNumber == null) {
        break missingId;
      }

      id = R.id.event_photo;
      ImageView eventPhoto = ViewBindings.findChildViewById(rootView, id);
      if (eventPhoto == null) {
        break missingId;
      }

      id = R.id.event_photo_container;
      FrameLayout eventPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoContainer == null) {
        break missingId;
      }

      id = R.id.event_photo_progress;
      ProgressBar eventPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoProgress == null) {
        break missingId;
      }

      id = R.id.event_signature;
      FragmentContainerView eventSignature = ViewBindings.findChildViewById(rootView, id);
      if (eventSignature == null) {
        break missingId;
      }

      id = R.id.event_signature_container;
      LinearLayout eventSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventSignatureContainer == null) {
        break missingId;
      }

      id = R.id.event_signature_info;
      ImageButton eventSignatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventSignatureInfo == null) {
        break missingId;
      }

      id = R.id.event_type;
      TextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.event_valid_period;
      Button eventValidPeriod = ViewBindings.findChildViewById(rootView, id);
      if (eventValidPeriod == null) {
        break missingId;
      }

      id = R.id.event_warning_threshold;
      EditText eventWarningThreshold = ViewBindings.findChildViewById(rootView, id);
      if (eventWarningThreshold == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. The cast still requires
      // rootView to be a LinearLayout, since bind is public and may be handed any view.
      return new EventEditActivityBinding((LinearLayout) rootView, eventAddPhoto, eventAddSignature,
          eventAircraftCategoryClass, eventAircraftTypeForRating, eventAlert, eventArchived,
          eventArchivedHelp, eventClearFlight, eventClearLastValidDate, eventClearValidPeriod,
          eventDate, eventDebugInfo, eventDescription, eventEndorsement, eventFlight,
          eventLastValidDate, eventNotes, eventNumber, eventPhoto, eventPhotoContainer,
          eventPhotoProgress, eventSignature, eventSignatureContainer, eventSignatureInfo,
          eventType, eventValidPeriod, eventWarningThreshold, formContainer, scrollView);
    }
    // getResourceName turns the int ID into text of the form package:type/entry, so the message
    // shows the ID's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Bind never returns null. Every failure leaves through this exception or through a
    // ClassCastException from a cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
