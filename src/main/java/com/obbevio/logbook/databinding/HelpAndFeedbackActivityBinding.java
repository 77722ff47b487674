/*
 * Binds the help and feedback screen, whose root is a LinearLayout, to its email link TextView,
 * three buttons and a FragmentContainerView. inflate builds a new view tree, optionally adds it to
 * a parent and hands it to bind. bind resolves all five children by id in field order, then casts
 * the root and builds the binding.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class HelpAndFeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailLink;

  @NonNull
  public final Button getHelp;

  @NonNull
  public final FragmentContainerView helpVideosLinkContainer;

  @NonNull
  public final Button reportBug;

  @NonNull
  public final Button requestFeature;

  private HelpAndFeedbackActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailLink, @NonNull Button getHelp,
      @NonNull FragmentContainerView helpVideosLinkContainer, @NonNull Button reportBug,
      @NonNull Button requestFeature) {
    this.rootView = rootView;
    this.emailLink = emailLink;
    this.getHelp = getHelp;
    this.helpVideosLinkContainer = helpVideosLinkContainer;
    this.reportBug = reportBug;
    this.requestFeature = requestFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpAndFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without any layout params supplied by a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpAndFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root instead of the
    // parent, and attaching is then applied by hand. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.help_and_feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpAndFeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Any failed lookup leaves id at that view's id; for example, a missing report_bug means
      // email_link, get_help and the container were all found, and the message names report_bug.
      id = R.id.email_link;
      TextView emailLink = ViewBindings.findChildViewById(rootView, id);
      if (emailLink == null) {
        break missingId;
      }

      id = R.id.get_help;
      Button getHelp = ViewBindings.findChildViewById(rootView, id);
      if (getHelp == null) {
        break missingId;
      }

      id = R.id.help_videos_link_container;
      FragmentContainerView helpVideosLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpVideosLinkContainer == null) {
        break missingId;
      }

      id = R.id.report_bug;
      Button reportBug = ViewBindings.findChildViewById(rootView, id);
      if (reportBug == null) {
        break missingId;
      }

      id = R.id.request_feature;
      Button requestFeature = ViewBindings.findChildViewById(rootView, id);
      if (requestFeature == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if rootView is another kind of view,
      // and it runs only after all five lookups succeed.
      return new HelpAndFeedbackActivityBinding((LinearLayout) rootView, emailLink, getHelp,
          helpVideosLinkContainer, reportBug, requestFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
