/*
 * Binds eleven views of a WelcomeAccountFragment to the fragment's fields: info text, sign-in
 * container and button, manual-backups text, a user info group with photo, name and email,
 * sign-out text, continue button and a server-check progress bar. Unbind nulls all eleven. The
 * caller supplies the source view, and unbind may run once; a repeat throws IllegalStateException.
 */
package com.obbevio.logbook.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbevio.logbook.R;

public class WelcomeAccountFragment_ViewBinding implements Unbinder {
  private WelcomeAccountFragment target;

  public WelcomeAccountFragment_ViewBinding(WelcomeAccountFragment target, View source) {
    this.target = target;

    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.welcome_account_info, "field 'mInfoView'", TextView.class);
    // Kept as a plain View with no type check, so the sign-in container can be any view class.
    target.mSignInContainerView = Utils.findRequiredView(source, R.id.sign_in_container, "field 'mSignInContainerView'");
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'mSignInButton'", Button.class);
    target.mManualBackupsView = Utils.findRequiredViewAsType(source, R.id.manual_backups, "field 'mManualBackupsView'", TextView.class);
    // Declared as a ViewGroup rather than a specific layout, so any container class passes the
    // type check.
    target.mUserInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfoView'", ViewGroup.class);
    target.mUserPhotoView = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'mUserPhotoView'", ImageView.class);
    target.mUserDisplayNameView = Utils.findRequiredViewAsType(source, R.id.user_display_name, "field 'mUserDisplayNameView'", TextView.class);
    target.mUserEmailView = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmailView'", TextView.class);
    target.mSignOutView = Utils.findRequiredViewAsType(source, R.id.welcome_sign_out, "field 'mSignOutView'", TextView.class);
    target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.welcome_continue_button, "field 'mContinueButton'", Button.class);
    target.mCheckServerProgressView = Utils.findRequiredViewAsType(source, R.id.welcome_check_server_progress, "field 'mCheckServerProgressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WelcomeAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target is what makes this binding single-use.
    this.target = null;

    target.mInfoView = null;
    target.mSignInContainerView = null;
    target.mSignInButton = null;
    target.mManualBackupsView = null;
    target.mUserInfoView = null;
    target.mUserPhotoView = null;
    target.mUserDisplayNameView = null;
    target.mUserEmailView = null;
    target.mSignOutView = null;
    target.mContinueButton = null;
    // Every field assigned in the constructor is cleared, so after unbind the fragment holds no
    // references into the old layout.
    target.mCheckServerProgressView = null;
  }
}
