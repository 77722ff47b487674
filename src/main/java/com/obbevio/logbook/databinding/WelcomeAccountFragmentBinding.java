/*
 * Binds the welcome_account_fragment layout, a LinearLayout root with eleven required children:
 * five TextViews, two Buttons, two LinearLayouts, a ProgressBar and a CircleImageView. Callers
 * either inflate the layout, which then calls bind on the new root, or bind a tree they already
 * have. bind resolves every child by ID before constructing the binding, so a returned instance
 * always holds all eleven views. Any missing view aborts with NullPointerException naming its ID.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class WelcomeAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manualBackups;

  @NonNull
  public final Button signIn;

  @NonNull
  public final LinearLayout signInContainer;

  @NonNull
  public final TextView userDisplayName;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final LinearLayout userInfo;

  /**
   * The view with ID user_photo must be a CircleImageView from the de.hdodenhof library, or the
   * assignment in bind throws ClassCastException rather than the missing-ID exception.
   */
  @NonNull
  public final CircleImageView userPhoto;

  @NonNull
  public final TextView welcomeAccountInfo;

  @NonNull
  public final ProgressBar welcomeCheckServerProgress;

  @NonNull
  public final Button welcomeContinueButton;

  @NonNull
  public final TextView welcomeSignOut;

  /**
   * Private so that instances come only from bind, which has already found each argument in the
   * layout.
   */
  private WelcomeAccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manualBackups, @NonNull Button signIn,
      @NonNull LinearLayout signInContainer, @NonNull TextView userDisplayName,
      @NonNull TextView userEmail, @NonNull LinearLayout userInfo,
      @NonNull CircleImageView userPhoto, @NonNull TextView welcomeAccountInfo,
      @NonNull ProgressBar welcomeCheckServerProgress, @NonNull Button welcomeContinueButton,
      @NonNull TextView welcomeSignOut) {
    this.rootView = rootView;
    this.manualBackups = manualBackups;
    this.signIn = signIn;
    this.signInContainer = signInContainer;
    this.userDisplayName = userDisplayName;
    this.userEmail = userEmail;
    this.userInfo = userInfo;
    this.userPhoto = userPhoto;
    this.welcomeAccountInfo = welcomeAccountInfo;
    this.welcomeCheckServerProgress = welcomeCheckServerProgress;
    this.welcomeContinueButton = welcomeContinueButton;
    this.welcomeSignOut = welcomeSignOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the root is added to parent solely by
    // the addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID name, from manual_backups to welcome_sign_out, and id is
    // reassigned before each one. The search stops at the first miss: if user_email and user_photo
    // are both absent, only user_email is reported.
    missingId: {
      id = R.id.manual_backups;
      TextView manualBackups = ViewBindings.findChildViewById(rootView, id);
      if (manualBackups == null) {
        break missingId;
      }

      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_in_container;
      LinearLayout signInContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInContainer == null) {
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

      id = R.id.welcome_account_info;
      TextView welcomeAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeAccountInfo == null) {
        break missingId;
      }

      id = R.id.welcome_check_server_progress;
      ProgressBar welcomeCheckServerProgress = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCheckServerProgress == null) {
        break missingId;
      }

      id = R.id.welcome_continue_button;
      Button welcomeContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContinueButton == null) {
        break missingId;
      }

      id = R.id.welcome_sign_out;
      TextView welcomeSignOut = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignOut == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new WelcomeAccountFragmentBinding((LinearLayout) rootView, manualBackups, signIn,
          signInContainer, userDisplayName, userEmail, userInfo, userPhoto, welcomeAccountInfo,
          welcomeCheckServerProgress, welcomeContinueButton, welcomeSignOut);
    }
    // Reached only through a break; getResourceName renders id as package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
