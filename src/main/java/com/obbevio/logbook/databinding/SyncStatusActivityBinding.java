/*
 * Gathers typed references to the twenty-one child views of the sync_status_activity layout, whose
 * root is a ScrollView. The views include device and server rows, each with an icon and a status
 * text, and an overall sync status with detail, icon, spinner and a sync_status_icon_or_spinner
 * frame. Also bound are sub-status detail and link texts, sign-in and sync-action buttons, a debug
 * info text, and a user block with name, email and a CircleImageView photo. Both inflate overloads
 * end in bind, which resolves every child by id before building the binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SyncStatusActivityBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot typed as ScrollView, so callers get the scrolling
   * container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView device;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceSyncStatus;

  @NonNull
  public final TextView server;

  @NonNull
  public final ImageView serverIcon;

  @NonNull
  public final TextView serverSyncStatus;

  @NonNull
  public final Button signIn;

  @NonNull
  public final Button syncAction;

  @NonNull
  public final TextView syncDebugInfo;

  @NonNull
  public final TextView syncStatus;

  @NonNull
  public final TextView syncStatusDetail;

  @NonNull
  public final ImageView syncStatusIcon;

  /**
   * This frame is looked up on its own, independently of the icon and spinner, so bind requires
   * all three ids to exist in the layout.
   */
  @NonNull
  public final FrameLayout syncStatusIconOrSpinner;

  @NonNull
  public final ProgressBar syncStatusSpinner;

  @NonNull
  public final TextView syncSubStatus;

  @NonNull
  public final TextView syncSubStatusDetail;

  @NonNull
  public final TextView syncSubStatusLink;

  @NonNull
  public final TextView userDisplayName;

  @NonNull
  public final TextView userEmail;

  /**
   * userInfo is bound as a container, while userDisplayName, userEmail and userPhoto are each
   * looked up separately from the root, so each needs its own id in the layout.
   */
  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final CircleImageView userPhoto;

  /**
   * The long positional parameter list must match the argument order in bind exactly. Many
   * neighbouring parameters share the type TextView, so a swap would still compile.
   */
  private SyncStatusActivityBinding(@NonNull ScrollView rootView, @NonNull TextView device,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceSyncStatus, @NonNull TextView server,
      @NonNull ImageView serverIcon, @NonNull TextView serverSyncStatus, @NonNull Button signIn,
      @NonNull Button syncAction, @NonNull TextView syncDebugInfo, @NonNull TextView syncStatus,
      @NonNull TextView syncStatusDetail, @NonNull ImageView syncStatusIcon,
      @NonNull FrameLayout syncStatusIconOrSpinner, @NonNull ProgressBar syncStatusSpinner,
      @NonNull TextView syncSubStatus, @NonNull TextView syncSubStatusDetail,
      @NonNull TextView syncSubStatusLink, @NonNull TextView userDisplayName,
      @NonNull TextView userEmail, @NonNull LinearLayout userInfo,
      @NonNull CircleImageView userPhoto) {
    this.rootView = rootView;
    this.device = device;
    this.deviceIcon = deviceIcon;
    this.deviceSyncStatus = deviceSyncStatus;
    this.server = server;
    this.serverIcon = serverIcon;
    this.serverSyncStatus = serverSyncStatus;
    this.signIn = signIn;
    this.syncAction = syncAction;
    this.syncDebugInfo = syncDebugInfo;
    this.syncStatus = syncStatus;
    this.syncStatusDetail = syncStatusDetail;
    this.syncStatusIcon = syncStatusIcon;
    this.syncStatusIconOrSpinner = syncStatusIconOrSpinner;
    this.syncStatusSpinner = syncStatusSpinner;
    this.syncSubStatus = syncSubStatus;
    this.syncSubStatusDetail = syncSubStatusDetail;
    this.syncSubStatusLink = syncSubStatusLink;
    this.userDisplayName = userDisplayName;
    this.userEmail = userEmail;
    this.userInfo = userInfo;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncStatusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncStatusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the ScrollView root; passing true would
    // return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.sync_status_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncStatusActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty-one lookups run in field order, and each reassigns id first, so a break leaves id at
    // the view that was not found. For example, if only user_photo is absent, twenty lookups
    // succeed and the exception names user_photo.
    missingId: {
      id = R.id.device;
      // The generic return of findChildViewById is cast to the declared type at assignment, so a
      // view with the right id but another class throws ClassCastException instead of breaking
      // out.
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_sync_status;
      TextView deviceSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceSyncStatus == null) {
        break missingId;
      }

      id = R.id.server;
      TextView server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.server_icon;
      ImageView serverIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverIcon == null) {
        break missingId;
      }

      id = R.id.server_sync_status;
      TextView serverSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (serverSyncStatus == null) {
        break missingId;
      }

      // The sign-in and sync-action buttons are required as well; a layout lacking either makes
      // bind fail at its lookup.
      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sync_action;
      Button syncAction = ViewBindings.findChildViewById(rootView, id);
      if (syncAction == null) {
        break missingId;
      }

      id = R.id.sync_debug_info;
      TextView syncDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (syncDebugInfo == null) {
        break missingId;
      }

      id = R.id.sync_status;
      TextView syncStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.sync_status_detail;
      TextView syncStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusDetail == null) {
        break missingId;
      }

      id = R.id.sync_status_icon;
      ImageView syncStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusIcon == null) {
        break missingId;
      }

      id = R.id.sync_status_icon_or_spinner;
      FrameLayout syncStatusIconOrSpinner = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusIconOrSpinner == null) {
        break missingId;
      }

      id = R.id.sync_status_spinner;
      ProgressBar syncStatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusSpinner == null) {
        break missingId;
      }

      id = R.id.sync_sub_status;
      TextView syncSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncSubStatus == null) {
        break missingId;
      }

      id = R.id.sync_sub_status_detail;
      TextView syncSubStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (syncSubStatusDetail == null) {
        break missingId;
      }

      id = R.id.sync_sub_status_link;
      TextView syncSubStatusLink = ViewBindings.findChildViewById(rootView, id);
      if (syncSubStatusLink == null) {
        break missingId;
      }

      id = R.id.user_display_name;
      TextView userDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (userDisplayName == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_photo;
      CircleImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is why the constructor's @NonNull
      // fields hold; the root cast requires a ScrollView.
      return new SyncStatusActivityBinding((ScrollView) rootView, device, deviceIcon, deviceSyncStatus,
          server, serverIcon, serverSyncStatus, signIn, syncAction, syncDebugInfo, syncStatus,
          syncStatusDetail, syncStatusIcon, syncStatusIconOrSpinner, syncStatusSpinner, syncSubStatus,
          syncSubStatusDetail, syncSubStatusLink, userDisplayName, userEmail, userInfo, userPhoto);
    }
    // Converts the failing id to its resource name for the message; if the resources do not know
    // the id, getResourceName throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
