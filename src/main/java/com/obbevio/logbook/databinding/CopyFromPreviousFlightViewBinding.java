/*
 * Binds a layout that is inflated straight into a caller's container instead of being returned as
 * its own root, and exposes one ImageView from it. inflate adds the layout's views to parent and
 * then binds parent itself. getRoot therefore returns the caller's container, not a view made by
 * this layout.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class CopyFromPreviousFlightViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView configureCopyFromPreviousFlight;

  private CopyFromPreviousFlightViewBinding(@NonNull View rootView,
      @NonNull ImageView configureCopyFromPreviousFlight) {
    this.rootView = rootView;
    this.configureCopyFromPreviousFlight = configureCopyFromPreviousFlight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyFromPreviousFlightViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.copy_from_previous_flight_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CopyFromPreviousFlightViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.configure_copy_from_previous_flight;
      ImageView configureCopyFromPreviousFlight = ViewBindings.findChildViewById(rootView, id);
      if (configureCopyFromPreviousFlight == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view works as long as the image view can be
      // found somewhere below it.
      return new CopyFromPreviousFlightViewBinding(rootView, configureCopyFromPreviousFlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
