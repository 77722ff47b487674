/*
 * Binds the signature_fragment layout: a ConstraintLayout root holding a clear_signature image
 * button, an instructor_name text, a signature ImageView and a signature_invalidated text. inflate
 * builds the view tree and passes it to bind, which fetches the four children by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;

public final class SignatureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearSignature;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final ImageView signature;

  @NonNull
  public final TextView signatureInvalidated;

  private SignatureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearSignature, @NonNull TextView instructorName,
      @NonNull ImageView signature, @NonNull TextView signatureInvalidated) {
    this.rootView = rootView;
    this.clearSignature = clearSignature;
    this.instructorName = instructorName;
    this.signature = signature;
    this.signatureInvalidated = signatureInvalidated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens separately. This way
    // bind always receives the inflated root rather than the parent, which inflating with attach
    // true would return.
    View root = inflater.inflate(R.layout.signature_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is clear_signature, instructor_name, signature, signature_invalidated. id
    // is overwritten before each lookup, so after a break it holds exactly the id that returned
    // null.
    missingId: {
      id = R.id.clear_signature;
      ImageButton clearSignature = ViewBindings.findChildViewById(rootView, id);
      if (clearSignature == null) {
        break missingId;
      }

      id = R.id.instructor_name;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.signature;
      ImageView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signature_invalidated;
      TextView signatureInvalidated = ViewBindings.findChildViewById(rootView, id);
      if (signatureInvalidated == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; this cast is checked only once every child lookup has
      // succeeded.
      return new SignatureFragmentBinding((ConstraintLayout) rootView, clearSignature,
          instructorName, signature, signatureInvalidated);
    }
    // Both the name lookup and the exception happen only on the failure path, because on success
    // the method has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
