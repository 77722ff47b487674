/*
 * Binds the views of the about_activity layout to typed fields so callers can reach them without
 * their own id lookups. Callers either call inflate, which builds the view tree from the layout
 * and hands its root to bind, or call bind on a tree they already have. bind looks up every
 * required child by id, one at a time, and stops at the first one that is absent, throwing an
 * exception that names that id. If all lookups succeed, it casts the root to ScrollView and passes
 * the root and every child to the private constructor, so each instance has all of its fields set
 * and none of them null.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.AttitudeIndicator;

/**
 * Fields are final and set once in the constructor, and the constructor is private, so bind is the
 * only way to get an instance. A returned binding therefore always refers to one complete view
 * tree.
 */
public final class AboutActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * ScrollView so callers can use it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutInfo;

  /**
   * The field uses the app's own widget type. bind assigns the lookup result here without an
   * explicit cast, because findChildViewById is generic, so a view of another class under this id
   * fails with a ClassCastException inside bind.
   */
  @NonNull
  public final AttitudeIndicator attitudeIndicator;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView followOnFb;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout freeTrial;

  @NonNull
  public final TextView freeTrialHeader;

  @NonNull
  public final ImageView freeTrialIcon;

  @NonNull
  public final TextView freeTrialInfo;

  @NonNull
  public final Button freeTrialSignIn;

  @NonNull
  public final TextView freeTrialSyncStatus;

  @NonNull
  public final Button manageSyncSub;

  @NonNull
  public final LinearLayout purchase;

  @NonNull
  public final Button purchaseApp;

  @NonNull
  public final TextView purchaseHeader;

  @NonNull
  public final TextView purchaseHelpLink;

  @NonNull
  public final ImageView purchaseIcon;

  @NonNull
  public final TextView purchaseInfo;

  @NonNull
  public final LinearLayout purchaseSyncSubContainer;

  @NonNull
  public final Button purchaseSyncSubMonth;

  @NonNull
  public final Button purchaseSyncSubYear;

  @NonNull
  public final TextView saleInfo;

  @NonNull
  public final LinearLayout syncSub;

  @NonNull
  public final TextView syncSubHeader;

  @NonNull
  public final ImageView syncSubIcon;

  @NonNull
  public final TextView syncSubInfo;

  @NonNull
  public final Button syncSubSignIn;

  @NonNull
  public final TextView versionName;

  /**
   * Stores each argument in the field of the same name. Many parameters share a type (eleven
   * TextViews, six Buttons), so two arguments swapped in the call from bind would still compile
   * and bind the wrong views. The order here must match that call.
   */
  private AboutActivityBinding(@NonNull ScrollView rootView, @NonNull TextView aboutInfo,
      @NonNull AttitudeIndicator attitudeIndicator, @NonNull TextView copyright,
      @NonNull TextView followOnFb, @NonNull LinearLayout footer,
      @NonNull LinearLayout freeTrial, @NonNull TextView freeTrialHeader,
      @NonNull ImageView freeTrialIcon, @NonNull TextView freeTrialInfo,
      @NonNull Button freeTrialSignIn, @NonNull TextView freeTrialSyncStatus,
      @NonNull Button manageSyncSub, @NonNull LinearLayout purchase, @NonNull Button purchaseApp,
      @NonNull TextView purchaseHeader, @NonNull TextView purchaseHelpLink,
      @NonNull ImageView purchaseIcon, @NonNull TextView purchaseInfo,
      @NonNull LinearLayout purchaseSyncSubContainer, @NonNull Button purchaseSyncSubMonth,
      @NonNull Button purchaseSyncSubYear, @NonNull TextView saleInfo,
      @NonNull LinearLayout syncSub, @NonNull TextView syncSubHeader,
      @NonNull ImageView syncSubIcon, @NonNull TextView syncSubInfo,
      @NonNull Button syncSubSignIn, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aboutInfo = aboutInfo;
    this.attitudeIndicator = attitudeIndicator;
    this.copyright = copyright;
    this.followOnFb = followOnFb;
    this.footer = footer;
    this.freeTrial = freeTrial;
    this.freeTrialHeader = freeTrialHeader;
    this.freeTrialIcon = freeTrialIcon;
    this.freeTrialInfo = freeTrialInfo;
    this.freeTrialSignIn = freeTrialSignIn;
    this.freeTrialSyncStatus = freeTrialSyncStatus;
    this.manageSyncSub = manageSyncSub;
    this.purchase = purchase;
    this.purchaseApp = purchaseApp;
    this.purchaseHeader = purchaseHeader;
    this.purchaseHelpLink = purchaseHelpLink;
    this.purchaseIcon = purchaseIcon;
    this.purchaseInfo = purchaseInfo;
    this.purchaseSyncSubContainer = purchaseSyncSubContainer;
    this.purchaseSyncSubMonth = purchaseSyncSubMonth;
    this.purchaseSyncSubYear = purchaseSyncSubYear;
    this.saleInfo = saleInfo;
    this.syncSub = syncSub;
    this.syncSubHeader = syncSubHeader;
    this.syncSubIcon = syncSubIcon;
    this.syncSubInfo = syncSubInfo;
    this.syncSubSignIn = syncSubSignIn;
    this.versionName = versionName;
  }

  /**
   * Returns the same ScrollView instance that bind received, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the layout's root element have no parent to
   * resolve against and are not applied.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it
   * below.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching is wanted. Given a parent and true, LayoutInflater
    // returns the parent rather than the new root, and bind would then look for the ids under the
    // wrong view. Passing the parent still lets the root's layout parameters be built for that
    // parent type.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an about_activity tree, whether it came from inflate or from elsewhere. It
   * either returns a binding with all twenty-eight children found or throws, so it never returns a
   * partly filled binding.
   */
  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    // Leaving this labeled block normally is impossible, because its last statement is a return.
    // Any break therefore falls through to the throw after the block, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.about_info;
      // findChildViewById searches below rootView, and the inferred type TextView becomes a
      // checked cast on assignment.
      TextView aboutInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfo == null) {
        break missingId;
      }

      id = R.id.attitude_indicator;
      AttitudeIndicator attitudeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (attitudeIndicator == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.follow_on_fb;
      TextView followOnFb = ViewBindings.findChildViewById(rootView, id);
      if (followOnFb == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.free_trial;
      LinearLayout freeTrial = ViewBindings.findChildViewById(rootView, id);
      if (freeTrial == null) {
        break missingId;
      }

      id = R.id.free_trial_header;
      TextView freeTrialHeader = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialHeader == null) {
        break missingId;
      }

      id = R.id.free_trial_icon;
      ImageView freeTrialIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialIcon == null) {
        break missingId;
      }

      id = R.id.free_trial_info;
      TextView freeTrialInfo = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialInfo == null) {
        break missingId;
      }

      id = R.id.free_trial_sign_in;
      Button freeTrialSignIn = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSignIn == null) {
        break missingId;
      }

      id = R.id.free_trial_sync_status;
      TextView freeTrialSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSyncStatus == null) {
        break missingId;
      }

      id = R.id.manage_sync_sub;
      Button manageSyncSub = ViewBindings.findChildViewById(rootView, id);
      if (manageSyncSub == null) {
        break missingId;
      }

      id = R.id.purchase;
      LinearLayout purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.purchase_app;
      Button purchaseApp = ViewBindings.findChildViewById(rootView, id);
      if (purchaseApp == null) {
        break missingId;
      }

      id = R.id.purchase_header;
      TextView purchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeader == null) {
        break missingId;
      }

      id = R.id.purchase_help_link;
      TextView purchaseHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHelpLink == null) {
        break missingId;
      }

      id = R.id.purchase_icon;
      ImageView purchaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIcon == null) {
        break missingId;
      }

      id = R.id.purchase_info;
      TextView purchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfo == null) {
        break missingId;
      }

      id = R.id.purchase_sync_sub_container;
      LinearLayout purchaseSyncSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSyncSubContainer == null) {
        break missingId;
      }

      id = R.id.purchase_sync_sub_month;
      Button purchaseSyncSubMonth = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSyncSubMonth == null) {
        break missingId;
      }

      id = R.id.purchase_sync_sub_year;
      Button purchaseSyncSubYear = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSyncSubYear == null) {
        break missingId;
      }

      id = R.id.sale_info;
      TextView saleInfo = ViewBindings.findChildViewById(rootView, id);
      if (saleInfo == null) {
        break missingId;
      }

      id = R.id.sync_sub;
      LinearLayout syncSub = ViewBindings.findChildViewById(rootView, id);
      if (syncSub == null) {
        break missingId;
      }

      id = R.id.sync_sub_header;
      TextView syncSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (syncSubHeader == null) {
        break missingId;
      }

      id = R.id.sync_sub_icon;
      ImageView syncSubIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncSubIcon == null) {
        break missingId;
      }

      id = R.id.sync_sub_info;
      TextView syncSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (syncSubInfo == null) {
        break missingId;
      }

      id = R.id.sync_sub_sign_in;
      Button syncSubSignIn = ViewBindings.findChildViewById(rootView, id);
      if (syncSubSignIn == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded. A root that is not a ScrollView then fails
      // here with a ClassCastException instead of the missing-view message.
      return new AboutActivityBinding((ScrollView) rootView, aboutInfo, attitudeIndicator,
          copyright, followOnFb, footer, freeTrial, freeTrialHeader, freeTrialIcon, freeTrialInfo,
          freeTrialSignIn, freeTrialSyncStatus, manageSyncSub, purchase, purchaseApp,
          purchaseHeader, purchaseHelpLink, purchaseIcon, purchaseInfo, purchaseSyncSubContainer,
          purchaseSyncSubMonth, purchaseSyncSubYear, saleInfo, syncSub, syncSubHeader, syncSubIcon,
          syncSubInfo, syncSubSignIn, versionName);
    }
    // Turns the numeric id back into its full resource name, in the package:type/entry form, so
    // the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
