/*
 * Binds the instructor signature form: a ScrollView holding name, email and certificate-number
 * text fields, buttons for auto-fill, the certificate expiry date and adding a signature, and a
 * notice shown through the TextWithIconView widget. The inflate overloads build the tree and
 * optionally attach it. bind then resolves the seven children by id in a fixed order and builds
 * the binding only if all are present, casting the root to ScrollView last.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.TextWithIconView;

public final class InstructorSignatureActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button instructorSignatureAddSignature;

  @NonNull
  public final Button instructorSignatureAutoFill;

  @NonNull
  public final Button instructorSignatureCertificateExpiresDate;

  @NonNull
  public final EditText instructorSignatureCertificateNumber;

  @NonNull
  public final EditText instructorSignatureEmail;

  @NonNull
  public final EditText instructorSignatureName;

  /**
   * Typed as TextWithIconView, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextWithIconView instructorSignatureNotice;

  private InstructorSignatureActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button instructorSignatureAddSignature, @NonNull Button instructorSignatureAutoFill,
      @NonNull Button instructorSignatureCertificateExpiresDate,
      @NonNull EditText instructorSignatureCertificateNumber,
      @NonNull EditText instructorSignatureEmail, @NonNull EditText instructorSignatureName,
      @NonNull TextWithIconView instructorSignatureNotice) {
    this.rootView = rootView;
    this.instructorSignatureAddSignature = instructorSignatureAddSignature;
    this.instructorSignatureAutoFill = instructorSignatureAutoFill;
    this.instructorSignatureCertificateExpiresDate = instructorSignatureCertificateExpiresDate;
    this.instructorSignatureCertificateNumber = instructorSignatureCertificateNumber;
    this.instructorSignatureEmail = instructorSignatureEmail;
    this.instructorSignatureName = instructorSignatureName;
    this.instructorSignatureNotice = instructorSignatureNotice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorSignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root ScrollView gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorSignatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the ScrollView root itself.
    // addView below attaches it only when asked, and in that case needs a non-null parent.
    View root = inflater.inflate(R.layout.instructor_signature_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorSignatureActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order, add-signature first and notice last. id is reassigned
      // before every lookup so the exception names the first missing view; for example, a layout
      // lacking both email and notice reports email.
      id = R.id.instructor_signature_add_signature;
      Button instructorSignatureAddSignature = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureAddSignature == null) {
        break missingId;
      }

      id = R.id.instructor_signature_auto_fill;
      Button instructorSignatureAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureAutoFill == null) {
        break missingId;
      }

      id = R.id.instructor_signature_certificate_expires_date;
      Button instructorSignatureCertificateExpiresDate = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureCertificateExpiresDate == null) {
        break missingId;
      }

      id = R.id.instructor_signature_certificate_number;
      EditText instructorSignatureCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureCertificateNumber == null) {
        break missingId;
      }

      id = R.id.instructor_signature_email;
      EditText instructorSignatureEmail = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureEmail == null) {
        break missingId;
      }

      id = R.id.instructor_signature_name;
      EditText instructorSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureName == null) {
        break missingId;
      }

      id = R.id.instructor_signature_notice;
      TextWithIconView instructorSignatureNotice = ViewBindings.findChildViewById(rootView, id);
      if (instructorSignatureNotice == null) {
        break missingId;
      }

      // All seven views have been found by this point, and the cast to ScrollView is the last
      // check, throwing ClassCastException for any other root type.
      return new InstructorSignatureActivityBinding((ScrollView) rootView,
          instructorSignatureAddSignature, instructorSignatureAutoFill,
          instructorSignatureCertificateExpiresDate, instructorSignatureCertificateNumber,
          instructorSignatureEmail, instructorSignatureName, instructorSignatureNotice);
    }
    // Reached only via break missingId; getResourceName gives the package-qualified name of the id
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
