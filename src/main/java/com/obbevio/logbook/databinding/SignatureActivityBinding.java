/*
 * Exposes typed references to the views of the signature_activity layout under its
 * ConstraintLayout root: a toolbar, four instructor text fields, the signature_instructor_info
 * frame, a T1CanvasView canvas and a read-only ImageView. The inflate overloads build the view
 * tree and optionally attach it to a parent, then pass it to bind. bind resolves all eight child
 * views by id and either returns the binding or throws a NullPointerException that names the
 * missing view.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.solvilix.t1autograph.T1CanvasView;

public final class SignatureActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructorCertificateExpiresDate;

  @NonNull
  public final TextView instructorCertificateNumber;

  @NonNull
  public final TextView instructorEmail;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final T1CanvasView signatureCanvas;

  @NonNull
  public final FrameLayout signatureInstructorInfo;

  @NonNull
  public final ImageView signatureReadOnly;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every field has been checked for null.
   */
  private SignatureActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView instructorCertificateExpiresDate,
      @NonNull TextView instructorCertificateNumber, @NonNull TextView instructorEmail,
      @NonNull TextView instructorName, @NonNull T1CanvasView signatureCanvas,
      @NonNull FrameLayout signatureInstructorInfo, @NonNull ImageView signatureReadOnly,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.instructorCertificateExpiresDate = instructorCertificateExpiresDate;
    this.instructorCertificateNumber = instructorCertificateNumber;
    this.instructorEmail = instructorEmail;
    this.instructorName = instructorName;
    this.signatureCanvas = signatureCanvas;
    this.signatureInstructorInfo = signatureInstructorInfo;
    this.signatureReadOnly = signatureReadOnly;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view while still letting the
    // inflater use the parent's layout parameters; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.signature_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order, and the first miss exits the block with id naming that
    // view. All eight must resolve before the constructor runs, so a layout that drops, say, the
    // toolbar makes bind throw rather than return a partial binding.
    missingId: {
      id = R.id.instructor_certificate_expires_date;
      TextView instructorCertificateExpiresDate = ViewBindings.findChildViewById(rootView, id);
      if (instructorCertificateExpiresDate == null) {
        break missingId;
      }

      id = R.id.instructor_certificate_number;
      TextView instructorCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (instructorCertificateNumber == null) {
        break missingId;
      }

      id = R.id.instructor_email;
      TextView instructorEmail = ViewBindings.findChildViewById(rootView, id);
      if (instructorEmail == null) {
        break missingId;
      }

      id = R.id.instructor_name;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.signature_canvas;
      // findChildViewById is generic, so its result is cast to the declared variable type; a view
      // with this id but a different class fails at the assignment with ClassCastException.
      T1CanvasView signatureCanvas = ViewBindings.findChildViewById(rootView, id);
      if (signatureCanvas == null) {
        break missingId;
      }

      id = R.id.signature_instructor_info;
      FrameLayout signatureInstructorInfo = ViewBindings.findChildViewById(rootView, id);
      if (signatureInstructorInfo == null) {
        break missingId;
      }

      id = R.id.signature_read_only;
      ImageView signatureReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (signatureReadOnly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children were found; a root of any
      // other type throws ClassCastException here.
      return new SignatureActivityBinding((ConstraintLayout) rootView,
          instructorCertificateExpiresDate, instructorCertificateNumber, instructorEmail,
          instructorName, signatureCanvas, signatureInstructorInfo, signatureReadOnly, toolbar);
    }
    // Resolves the last id tried, which is the missing one, to its resource name so the message
    // identifies the view; getResourceName itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
