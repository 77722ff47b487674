/*
 * Binds the welcome_features layout, a LinearLayout root with seventeen required views. These are
 * an intro TextView, a finish Button, and five sets (currency, import, map, printing, signatures),
 * each made of a RelativeLayout, an ImageView and a TextView. inflate builds the tree and passes
 * the root to bind; bind can also be called on a tree inflated elsewhere. bind resolves all
 * seventeen IDs before constructing the binding, so a returned instance never holds a null field.
 * The first ID that is not found aborts with NullPointerException.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class WelcomeFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field in a set is found independently by its own ID, so nothing here checks that an icon
   * or title actually sits inside the RelativeLayout of the same set.
   */
  @NonNull
  public final RelativeLayout welcomeCurrency;

  @NonNull
  public final ImageView welcomeCurrencyIcon;

  @NonNull
  public final TextView welcomeCurrencyTitle;

  @NonNull
  public final TextView welcomeFeaturesIntro;

  @NonNull
  public final Button welcomeFinish;

  @NonNull
  public final RelativeLayout welcomeImport;

  @NonNull
  public final ImageView welcomeImportIcon;

  @NonNull
  public final TextView welcomeImportTitle;

  @NonNull
  public final RelativeLayout welcomeMap;

  @NonNull
  public final ImageView welcomeMapIcon;

  @NonNull
  public final TextView welcomeMapTitle;

  @NonNull
  public final RelativeLayout welcomePrinting;

  @NonNull
  public final ImageView welcomePrintingIcon;

  @NonNull
  public final TextView welcomePrintingTitle;

  @NonNull
  public final RelativeLayout welcomeSignatures;

  @NonNull
  public final ImageView welcomeSignaturesIcon;

  @NonNull
  public final TextView welcomeSignaturesTitle;

  /**
   * Private; bind is the only way in, and it passes the views in field order after finding each
   * one.
   */
  private WelcomeFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout welcomeCurrency, @NonNull ImageView welcomeCurrencyIcon,
      @NonNull TextView welcomeCurrencyTitle, @NonNull TextView welcomeFeaturesIntro,
      @NonNull Button welcomeFinish, @NonNull RelativeLayout welcomeImport,
      @NonNull ImageView welcomeImportIcon, @NonNull TextView welcomeImportTitle,
      @NonNull RelativeLayout welcomeMap, @NonNull ImageView welcomeMapIcon,
      @NonNull TextView welcomeMapTitle, @NonNull RelativeLayout welcomePrinting,
      @NonNull ImageView welcomePrintingIcon, @NonNull TextView welcomePrintingTitle,
      @NonNull RelativeLayout welcomeSignatures, @NonNull ImageView welcomeSignaturesIcon,
      @NonNull TextView welcomeSignaturesTitle) {
    this.rootView = rootView;
    this.welcomeCurrency = welcomeCurrency;
    this.welcomeCurrencyIcon = welcomeCurrencyIcon;
    this.welcomeCurrencyTitle = welcomeCurrencyTitle;
    this.welcomeFeaturesIntro = welcomeFeaturesIntro;
    this.welcomeFinish = welcomeFinish;
    this.welcomeImport = welcomeImport;
    this.welcomeImportIcon = welcomeImportIcon;
    this.welcomeImportTitle = welcomeImportTitle;
    this.welcomeMap = welcomeMap;
    this.welcomeMapIcon = welcomeMapIcon;
    this.welcomeMapTitle = welcomeMapTitle;
    this.welcomePrinting = welcomePrinting;
    this.welcomePrintingIcon = welcomePrintingIcon;
    this.welcomePrintingTitle = welcomePrintingTitle;
    this.welcomeSignatures = welcomeSignatures;
    this.welcomeSignaturesIcon = welcomeSignaturesIcon;
    this.welcomeSignaturesTitle = welcomeSignaturesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-appropriate layout params; the
    // root joins parent only through the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID name, and id is reassigned before each one. Example: with
    // welcome_map_icon and welcome_signatures both missing, the first nine lookups (through
    // welcome_map) succeed. The tenth, welcome_map_icon, breaks out, so the message names only
    // that ID.
    missingId: {
      id = R.id.welcome_currency;
      // findChildViewById searches the descendants of rootView; a null result breaks out at once,
      // so no later lookup runs.
      RelativeLayout welcomeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCurrency == null) {
        break missingId;
      }

      id = R.id.welcome_currency_icon;
      ImageView welcomeCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.welcome_currency_title;
      TextView welcomeCurrencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCurrencyTitle == null) {
        break missingId;
      }

      id = R.id.welcome_features_intro;
      TextView welcomeFeaturesIntro = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFeaturesIntro == null) {
        break missingId;
      }

      id = R.id.welcome_finish;
      // The view at welcome_finish must be a Button or a subclass, otherwise the assignment throws
      // ClassCastException instead of the missing-ID exception; the same holds for every typed
      // lookup here.
      Button welcomeFinish = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFinish == null) {
        break missingId;
      }

      id = R.id.welcome_import;
      RelativeLayout welcomeImport = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImport == null) {
        break missingId;
      }

      id = R.id.welcome_import_icon;
      ImageView welcomeImportIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImportIcon == null) {
        break missingId;
      }

      id = R.id.welcome_import_title;
      TextView welcomeImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImportTitle == null) {
        break missingId;
      }

      id = R.id.welcome_map;
      RelativeLayout welcomeMap = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMap == null) {
        break missingId;
      }

      id = R.id.welcome_map_icon;
      ImageView welcomeMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMapIcon == null) {
        break missingId;
      }

      id = R.id.welcome_map_title;
      TextView welcomeMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMapTitle == null) {
        break missingId;
      }

      id = R.id.welcome_printing;
      RelativeLayout welcomePrinting = ViewBindings.findChildViewById(rootView, id);
      if (welcomePrinting == null) {
        break missingId;
      }

      id = R.id.welcome_printing_icon;
      ImageView welcomePrintingIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomePrintingIcon == null) {
        break missingId;
      }

      id = R.id.welcome_printing_title;
      TextView welcomePrintingTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomePrintingTitle == null) {
        break missingId;
      }

      id = R.id.welcome_signatures;
      RelativeLayout welcomeSignatures = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignatures == null) {
        break missingId;
      }

      id = R.id.welcome_signatures_icon;
      ImageView welcomeSignaturesIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignaturesIcon == null) {
        break missingId;
      }

      id = R.id.welcome_signatures_title;
      TextView welcomeSignaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignaturesTitle == null) {
        break missingId;
      }

      // All seventeen views are non-null at this point; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new WelcomeFeaturesBinding((LinearLayout) rootView, welcomeCurrency,
          welcomeCurrencyIcon, welcomeCurrencyTitle, welcomeFeaturesIntro, welcomeFinish,
          welcomeImport, welcomeImportIcon, welcomeImportTitle, welcomeMap, welcomeMapIcon,
          welcomeMapTitle, welcomePrinting, welcomePrintingIcon, welcomePrintingTitle,
          welcomeSignatures, welcomeSignaturesIcon, welcomeSignaturesTitle);
    }
    // Reached only through a break; getResourceName turns the integer ID into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
