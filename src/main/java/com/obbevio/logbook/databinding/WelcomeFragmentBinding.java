/*
 * Wraps the inflated welcome_fragment layout and keeps typed references to its six required child
 * views, so callers reach them without their own lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by ID and then either returns a fully filled
 * instance or throws, so no instance exists with a view missing. Every field is final and set once
 * in the private constructor, which ties the references to the tree they were found in.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obbevio.logbook.R;

public final class WelcomeFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneWelcome;

  @NonNull
  public final Button nextWelcome;

  @NonNull
  public final ImageButton previousWelcome;

  @NonNull
  public final Button skipWelcome;

  @NonNull
  public final LinearLayout welcomePageIndicator;

  @NonNull
  public final ViewPager welcomePager;

  private WelcomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button doneWelcome,
      @NonNull Button nextWelcome, @NonNull ImageButton previousWelcome,
      @NonNull Button skipWelcome, @NonNull LinearLayout welcomePageIndicator,
      @NonNull ViewPager welcomePager) {
    this.rootView = rootView;
    this.doneWelcome = doneWelcome;
    this.nextWelcome = nextWelcome;
    this.previousWelcome = previousWelcome;
    this.skipWelcome = skipWelcome;
    this.welcomePageIndicator = welcomePageIndicator;
    this.welcomePager = welcomePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching forced off, so the parent only supplies layout parameters, then adds
   * the root by hand when asked. parent must be non-null whenever attachToParent is true, because
   * it is dereferenced in that case.
   */
  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order and stops at the first one not found. For example, if
   * done_welcome is present but next_welcome is absent, the message names next_welcome and the
   * later views are never searched. The root is cast to LinearLayout, so a root of another type
   * ends in a ClassCastException instead.
   */
  @NonNull
  public static WelcomeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.done_welcome;
      Button doneWelcome = ViewBindings.findChildViewById(rootView, id);
      if (doneWelcome == null) {
        break missingId;
      }

      id = R.id.next_welcome;
      Button nextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (nextWelcome == null) {
        break missingId;
      }

      id = R.id.previous_welcome;
      ImageButton previousWelcome = ViewBindings.findChildViewById(rootView, id);
      if (previousWelcome == null) {
        break missingId;
      }

      id = R.id.skip_welcome;
      Button skipWelcome = ViewBindings.findChildViewById(rootView, id);
      if (skipWelcome == null) {
        break missingId;
      }

      id = R.id.welcome_page_indicator;
      LinearLayout welcomePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welcomePageIndicator == null) {
        break missingId;
      }

      id = R.id.welcome_pager;
      ViewPager welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      return new WelcomeFragmentBinding((LinearLayout) rootView, doneWelcome, nextWelcome,
          previousWelcome, skipWelcome, welcomePageIndicator, welcomePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
