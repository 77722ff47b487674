/*
 * Binds the text_with_icon_view layout by attaching its views to an existing parent rather than
 * giving it a root of its own. inflate adds the layout to parent and binds against parent, so
 * getRoot() returns that parent. bind finds icon1 among the app's ids and text1 among the
 * platform's android.R ids, throwing NullPointerException naming the first one absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class TextWithIconViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView text1;

  private TextWithIconViewBinding(@NonNull View rootView, @NonNull ImageView icon1,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the binding is built on
    // parent rather than on the layout's own top view; that is why parent must be non-null.
    inflater.inflate(R.layout.text_with_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TextWithIconViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new TextWithIconViewBinding(rootView, icon1, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
