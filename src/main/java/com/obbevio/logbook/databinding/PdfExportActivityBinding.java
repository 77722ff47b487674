/*
 * Wraps the pdf_export_activity layout in one object that holds typed references to its ScrollView
 * root and 34 child views, so callers reach each control through a field instead of repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind fetches
 * every child by id in a fixed order and builds the binding through the private constructor only
 * once all of them are present. A missing view ends bind with a NullPointerException naming the
 * first absent id, so any binding that is returned has no null field, and every field is final and
 * set once.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class PdfExportActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the inflated root itself, not found by id, so
   * it is a different view from activityRoot, which is a LinearLayout inside it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the view whose layout id is the field name in snake case; for example
   * calculateXcFaa87101 comes from R.id.calculate_xc_faa8710_1 and activityRoot from
   * R.id.activity_root.
   */
  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final Button addPilotSignature;

  @NonNull
  public final CheckBox calculateXcFaa87101;

  @NonNull
  public final LinearLayout calculateXcFaa87101Container;

  @NonNull
  public final SpinnerButton endorsements;

  @NonNull
  public final TextView endorsementsLabel;

  @NonNull
  public final LinearLayout filtersContainer;

  @NonNull
  public final Button flightFilter;

  @NonNull
  public final FragmentContainerView helpVideoLinkContainer;

  @NonNull
  public final CheckBox ifrIncludesInstrument;

  @NonNull
  public final CheckBox inferDurations;

  @NonNull
  public final TextWithIconView inferDurationsHelp;

  @NonNull
  public final Button pageDensity;

  @NonNull
  public final TextView pageDensityLabel;

  @NonNull
  public final CheckBox pageNumbers;

  @NonNull
  public final SpinnerButton pageSize;

  @NonNull
  public final CheckBox picIncludesPicus;

  @NonNull
  public final EditText pilotLicenseNumber;

  @NonNull
  public final EditText pilotName;

  @NonNull
  public final EditText pilotNotes;

  @NonNull
  public final FragmentContainerView pilotSignature;

  @NonNull
  public final LinearLayout pilotSignatureContainer;

  @NonNull
  public final CheckBox pilotSignatureEnabled;

  @NonNull
  public final TextWithIconView pilotSignatureHelp;

  @NonNull
  public final EditText pilotSignatureName;

  @NonNull
  public final LinearLayout pilotSignatureOptions;

  @NonNull
  public final CheckBox printForBinding;

  @NonNull
  public final LinearLayout printForBindingContainer;

  @NonNull
  public final TextWithIconView printForBindingHelp;

  @NonNull
  public final TextView printingHelp;

  @NonNull
  public final CheckBox priorTotalsInCarryForward;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CheckBox titlePage;

  @NonNull
  public final LinearLayout titlePageOptions;

  /**
   * Private so that bind is the only way in, which means every argument was already checked for
   * null. Many parameters share a type (nine CheckBox, seven LinearLayout), so bind's call must
   * list them in exactly this order; a swap would still compile but would wire the wrong view to a
   * field.
   */
  private PdfExportActivityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout activityRoot,
      @NonNull Button addPilotSignature, @NonNull CheckBox calculateXcFaa87101,
      @NonNull LinearLayout calculateXcFaa87101Container, @NonNull SpinnerButton endorsements,
      @NonNull TextView endorsementsLabel, @NonNull LinearLayout filtersContainer,
      @NonNull Button flightFilter, @NonNull FragmentContainerView helpVideoLinkContainer,
      @NonNull CheckBox ifrIncludesInstrument, @NonNull CheckBox inferDurations,
      @NonNull TextWithIconView inferDurationsHelp, @NonNull Button pageDensity,
      @NonNull TextView pageDensityLabel, @NonNull CheckBox pageNumbers,
      @NonNull SpinnerButton pageSize, @NonNull CheckBox picIncludesPicus,
      @NonNull EditText pilotLicenseNumber, @NonNull EditText pilotName, @NonNull EditText pilotNotes,
      @NonNull FragmentContainerView pilotSignature,
      @NonNull LinearLayout pilotSignatureContainer, @NonNull CheckBox pilotSignatureEnabled,
      @NonNull TextWithIconView pilotSignatureHelp, @NonNull EditText pilotSignatureName,
      @NonNull LinearLayout pilotSignatureOptions, @NonNull CheckBox printForBinding,
      @NonNull LinearLayout printForBindingContainer,
      @NonNull TextWithIconView printForBindingHelp, @NonNull TextView printingHelp,
      @NonNull CheckBox priorTotalsInCarryForward, @NonNull TextView textView,
      @NonNull CheckBox titlePage, @NonNull LinearLayout titlePageOptions) {
    // Stores the views as given with no further checks, since bind has already rejected nulls.
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.addPilotSignature = addPilotSignature;
    this.calculateXcFaa87101 = calculateXcFaa87101;
    this.calculateXcFaa87101Container = calculateXcFaa87101Container;
    this.endorsements = endorsements;
    this.endorsementsLabel = endorsementsLabel;
    this.filtersContainer = filtersContainer;
    this.flightFilter = flightFilter;
    this.helpVideoLinkContainer = helpVideoLinkContainer;
    this.ifrIncludesInstrument = ifrIncludesInstrument;
    this.inferDurations = inferDurations;
    this.inferDurationsHelp = inferDurationsHelp;
    this.pageDensity = pageDensity;
    this.pageDensityLabel = pageDensityLabel;
    this.pageNumbers = pageNumbers;
    this.pageSize = pageSize;
    this.picIncludesPicus = picIncludesPicus;
    this.pilotLicenseNumber = pilotLicenseNumber;
    this.pilotName = pilotName;
    this.pilotNotes = pilotNotes;
    this.pilotSignature = pilotSignature;
    this.pilotSignatureContainer = pilotSignatureContainer;
    this.pilotSignatureEnabled = pilotSignatureEnabled;
    this.pilotSignatureHelp = pilotSignatureHelp;
    this.pilotSignatureName = pilotSignatureName;
    this.pilotSignatureOptions = pilotSignatureOptions;
    this.printForBinding = printForBinding;
    this.printForBindingContainer = printForBindingContainer;
    this.printForBindingHelp = printForBindingHelp;
    this.printingHelp = printingHelp;
    this.priorTotalsInCarryForward = priorTotalsInCarryForward;
    this.textView = textView;
    this.titlePage = titlePage;
    this.titlePageOptions = titlePageOptions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater can create matching layout params for the root, but
    // attachToRoot stays false because with true inflate would return parent instead of the new
    // root, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.pdf_export_activity, parent, false);
    // Attaching is done here by hand; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any child is missing, bind throws even though the root may already have been added to
    // parent above.
    return bind(root);
  }

  /**
   * Looks up each child beneath rootView in the same order as the constructor's parameters and
   * stops at the first null. For example, if page_size and title_page are both absent, the
   * exception names page_size, because it is checked earlier.
   */
  @NonNull
  public static PdfExportActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten just before each lookup, so whichever check breaks out leaves its own id
    // for the message built after the block; the return inside the block is the only way past it
    // without throwing.
    missingId: {
      id = R.id.activity_root;
      // findChildViewById infers its result type from the variable, so a view of a different class
      // under this id fails here with ClassCastException rather than reaching the null check.
      LinearLayout activityRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.add_pilot_signature;
      Button addPilotSignature = ViewBindings.findChildViewById(rootView, id);
      if (addPilotSignature == null) {
        break missingId;
      }

      // The id keeps an underscore between 8710 and 1 that the variable name drops; both spellings
      // refer to the same view.
      id = R.id.calculate_xc_faa8710_1;
      CheckBox calculateXcFaa87101 = ViewBindings.findChildViewById(rootView, id);
      if (calculateXcFaa87101 == null) {
        break missingId;
      }

      id = R.id.calculate_xc_faa8710_1_container;
      LinearLayout calculateXcFaa87101Container = ViewBindings.findChildViewById(rootView, id);
      if (calculateXcFaa87101Container == null) {
        break missingId;
      }

      id = R.id.endorsements;
      SpinnerButton endorsements = ViewBindings.findChildViewById(rootView, id);
      if (endorsements == null) {
        break missingId;
      }

      id = R.id.endorsements_label;
      TextView endorsementsLabel = ViewBindings.findChildViewById(rootView, id);
      if (endorsementsLabel == null) {
        break missingId;
      }

      id = R.id.filters_container;
      LinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.flight_filter;
      Button flightFilter = ViewBindings.findChildViewById(rootView, id);
      if (flightFilter == null) {
        break missingId;
      }

      // Only the container view is fetched and required; no fragment inside it is looked up.
      id = R.id.help_video_link_container;
      FragmentContainerView helpVideoLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpVideoLinkContainer == null) {
        break missingId;
      }

      id = R.id.ifr_includes_instrument;
      CheckBox ifrIncludesInstrument = ViewBindings.findChildViewById(rootView, id);
      if (ifrIncludesInstrument == null) {
        break missingId;
      }

      id = R.id.infer_durations;
      CheckBox inferDurations = ViewBindings.findChildViewById(rootView, id);
      if (inferDurations == null) {
        break missingId;
      }

      id = R.id.infer_durations_help;
      TextWithIconView inferDurationsHelp = ViewBindings.findChildViewById(rootView, id);
      if (inferDurationsHelp == null) {
        break missingId;
      }

      id = R.id.page_density;
      Button pageDensity = ViewBindings.findChildViewById(rootView, id);
      if (pageDensity == null) {
        break missingId;
      }

      id = R.id.page_density_label;
      TextView pageDensityLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageDensityLabel == null) {
        break missingId;
      }

      id = R.id.page_numbers;
      CheckBox pageNumbers = ViewBindings.findChildViewById(rootView, id);
      if (pageNumbers == null) {
        break missingId;
      }

      id = R.id.page_size;
      SpinnerButton pageSize = ViewBindings.findChildViewById(rootView, id);
      if (pageSize == null) {
        break missingId;
      }

      id = R.id.pic_includes_picus;
      CheckBox picIncludesPicus = ViewBindings.findChildViewById(rootView, id);
      if (picIncludesPicus == null) {
        break missingId;
      }

      id = R.id.pilot_license_number;
      EditText pilotLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (pilotLicenseNumber == null) {
        break missingId;
      }

      id = R.id.pilot_name;
      EditText pilotName = ViewBindings.findChildViewById(rootView, id);
      if (pilotName == null) {
        break missingId;
      }

      id = R.id.pilot_notes;
      EditText pilotNotes = ViewBindings.findChildViewById(rootView, id);
      if (pilotNotes == null) {
        break missingId;
      }

      id = R.id.pilot_signature;
      FragmentContainerView pilotSignature = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignature == null) {
        break missingId;
      }

      id = R.id.pilot_signature_container;
      LinearLayout pilotSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignatureContainer == null) {
        break missingId;
      }

      id = R.id.pilot_signature_enabled;
      CheckBox pilotSignatureEnabled = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignatureEnabled == null) {
        break missingId;
      }

      id = R.id.pilot_signature_help;
      TextWithIconView pilotSignatureHelp = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignatureHelp == null) {
        break missingId;
      }

      id = R.id.pilot_signature_name;
      EditText pilotSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignatureName == null) {
        break missingId;
      }

      id = R.id.pilot_signature_options;
      LinearLayout pilotSignatureOptions = ViewBindings.findChildViewById(rootView, id);
      if (pilotSignatureOptions == null) {
        break missingId;
      }

      id = R.id.print_for_binding;
      CheckBox printForBinding = ViewBindings.findChildViewById(rootView, id);
      if (printForBinding == null) {
        break missingId;
      }

      id = R.id.print_for_binding_container;
      LinearLayout printForBindingContainer = ViewBindings.findChildViewById(rootView, id);
      if (printForBindingContainer == null) {
        break missingId;
      }

      id = R.id.print_for_binding_help;
      TextWithIconView printForBindingHelp = ViewBindings.findChildViewById(rootView, id);
      if (printForBindingHelp == null) {
        break missingId;
      }

      id = R.id.printing_help;
      TextView printingHelp = ViewBindings.findChildViewById(rootView, id);
      if (printingHelp == null) {
        break missingId;
      }

      id = R.id.prior_totals_in_carry_forward;
      CheckBox priorTotalsInCarryForward = ViewBindings.findChildViewById(rootView, id);
      if (priorTotalsInCarryForward == null) {
        break missingId;
      }

      // This id is already in camel case in the layout, so the field name matches it unchanged.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_page;
      CheckBox titlePage = ViewBindings.findChildViewById(rootView, id);
      if (titlePage == null) {
        break missingId;
      }

      id = R.id.title_page_options;
      LinearLayout titlePageOptions = ViewBindings.findChildViewById(rootView, id);
      if (titlePageOptions == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The cast requires the layout's root to be a
      // ScrollView, and any other root class throws ClassCastException; the arguments go in
      // positionally, in constructor order.
      return new PdfExportActivityBinding((ScrollView) rootView, activityRoot, addPilotSignature,
          calculateXcFaa87101, calculateXcFaa87101Container, endorsements, endorsementsLabel,
          filtersContainer, flightFilter, helpVideoLinkContainer, ifrIncludesInstrument,
          inferDurations, inferDurationsHelp, pageDensity, pageDensityLabel, pageNumbers, pageSize,
          picIncludesPicus, pilotLicenseNumber, pilotName, pilotNotes, pilotSignature,
          pilotSignatureContainer, pilotSignatureEnabled, pilotSignatureHelp, pilotSignatureName,
          pilotSignatureOptions, printForBinding, printForBindingContainer, printForBindingHelp,
          printingHelp, priorTotalsInCarryForward, textView, titlePage, titlePageOptions);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message ends in something like id/page_size rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no binding ever exists with an unset field, even
    // though the actual cause is a view missing from the layout rather than a null reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
