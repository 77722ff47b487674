/*
 * Collects an instructor's name, email, certificate number and certificate expiry date, checks
 * them, then launches signature capture and returns the signed InstructorSignature to the caller.
 * Every edit is mirrored at once into the single instructorSignature object, which is saved in the
 * instance state and rebuilt from it on recreation. A valid form starts SignatureActivity, and the
 * returned image Uri is imported with SignatureImporter. On success the file id is stored on the
 * signature, the instructor fields become the auto-fill defaults in Settings, and the result is
 * returned with RESULT_OK.
 */
package com.obbevio.logbook.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.Settings
import com.obbevio.logbook.util.TimeUtil
import com.obbevio.logbook.widget.DatePickerDialogFragment
import com.obbevio.logbook.widget.MessageDialogFragment
import java.util.Calendar

// Verbose logging is a no-op.
private fun logv(message: String) {
}

class InstructorSignatureActivity : FragmentActivity(), DatePickerDialogFragment.Listener {

  /**
   * Lazy, so the Settings object is built on first use in onCreate or later, not while the
   * activity is being constructed.
   */
  private val settings by lazy { Settings(this) }
  private val emailRegex by lazy { Regex("^\\S+@\\S+\\.\\S+$") }

  /**
   * Set in onCreate before any listener is attached, so every handler below can read it.
   */
  private lateinit var instructorSignature: InstructorSignature
  private lateinit var category: String
  private lateinit var entity: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.instructor_signature_activity)

    val nameEditText: EditText = findViewById(R.id.instructor_signature_name)
    val emailEditText: EditText = findViewById(R.id.instructor_signature_email)
    val certificateNumberEditText: EditText =
        findViewById(R.id.instructor_signature_certificate_number)
    val certificateExpiresDateButton: Button =
        findViewById(R.id.instructor_signature_certificate_expires_date)
    val autoFillButton: Button = findViewById(R.id.instructor_signature_auto_fill)
    val addSignatureButton: Button = findViewById(R.id.instructor_signature_add_signature)

    if (intent == null) {
      finish()
      return
    }

    // On recreation the saved signature wins over the intent's entity hash, so edits made before a
    // rotation are kept.
    val savedInstructorSignature: InstructorSignature? = savedInstanceState
        ?.getParcelable(KEY_INSTRUCTOR_SIGNATURE)
    if (savedInstructorSignature != null) {
      this.instructorSignature = savedInstructorSignature
      // These setText calls run before the TextWatchers are added, so they don't write back into
      // the signature.
      nameEditText.setText(savedInstructorSignature.instructorName)
      emailEditText.setText(savedInstructorSignature.instructorEmail)
      certificateNumberEditText.setText(savedInstructorSignature.instructorCertificateNumber)
      certificateExpiresDateButton.text =
          savedInstructorSignature.instructorCertificateExpiresDateString
    } else {
      val entityHash: VersionedEntityHash? = intent
          .getParcelableExtra(EXTRA_ENTITY_HASH)
      if (entityHash == null) {
        finish()
        return
      }
      this.instructorSignature = InstructorSignature(entityHash)
    }

    // The non-null assertions throw if the caller left out either extra; use buildIntent so both
    // are present.
    this.category = intent.getStringExtra(EXTRA_CATEGORY)!!
    this.entity = intent.getStringExtra(EXTRA_ENTITY)!!

    val autoFillDefaults = settings.instructorSignatureDefaults
    if (autoFillDefaults != null) {
      autoFillButton.text = getString(
          R.string.instructor_signature_auto_fill_template,
          autoFillDefaults.instructorName,
      )
      // The setText calls fire the watchers below, which copy the text into the signature. The
      // expiry date comes from a button, so it is assigned directly and the button label is
      // refreshed by hand.
      autoFillButton.setOnClickListener {
        nameEditText.setText(autoFillDefaults.instructorName)
        emailEditText.setText(autoFillDefaults.instructorEmail)
        certificateNumberEditText.setText(autoFillDefaults.instructorCertificateNumber)
        instructorSignature.instructorCertificateExpiresDate =
            autoFillDefaults.instructorCertificateExpiresDate
        certificateExpiresDateButton.text = instructorSignature.instructorCertificateExpiresDateString
      }
      autoFillButton.visibility = View.VISIBLE
    } else {
      autoFillButton.visibility = View.GONE
    }

    // These watchers keep the signature in step with each text field, so validation and
    // onSaveInstanceState see the current text.
    nameEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        instructorSignature.instructorName = s.toString()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })

    emailEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        instructorSignature.instructorEmail = s.toString()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })

    certificateNumberEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        instructorSignature.instructorCertificateNumber = s.toString()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })

    certificateExpiresDateButton.setOnClickListener {
      selectCertificateExpiresDate()
    }

    addSignatureButton.setOnClickListener {
      val status = validateInstructorInfo()
      when (status) {
        is InstructorInfoStatus.Valid -> captureSignature()
        is InstructorInfoStatus.Invalid -> showInstructorInfoError(status.reason)
      }
    }
  }

  /**
   * Uses the signature's own time zone rather than the device's, so "today" matches the zone the
   * expiry date is stored in.
   */
  private fun getTodayCalendar(): Calendar {
    return TimeUtil.createCalendar(
        System.currentTimeMillis(),
        instructorSignature.timeZone,
    )
  }

  private fun selectCertificateExpiresDate() {
    // Opens the picker on the stored expiry date when there is one, otherwise on today.
    val initialDate = instructorSignature.instructorCertificateExpiresDate
        ?.let { TimeUtil.createCalendar(it, instructorSignature.timeZone) }
        ?: getTodayCalendar()

    val dialog = DatePickerDialogFragment.newInstance(
        initialDate.get(Calendar.YEAR),
        initialDate.get(Calendar.MONTH),
        initialDate.get(Calendar.DAY_OF_MONTH),
    )
    dialog.show(
        supportFragmentManager,
        TAG_CERTIFICATE_EXPIRES_DATE_PICKER,
    )
  }

  override fun onDateSet(dialog: DatePickerDialogFragment, year: Int, month: Int, day: Int) {
    // Starts from today's calendar to keep the signature's time zone, then overwrites the date.
    // The month is zero-based as in Calendar, and getMidnight drops the time of day.
    val selectedDate = getTodayCalendar().also { calendar ->
      calendar.set(Calendar.YEAR, year)
      calendar.set(Calendar.MONTH, month)
      calendar.set(Calendar.DAY_OF_MONTH, day)
    }
    instructorSignature.instructorCertificateExpiresDate = TimeUtil.getMidnight(selectedDate)
    // The button is looked up again because onCreate keeps it only in a local variable.
    val certificateExpiresDateButton: Button =
        findViewById(R.id.instructor_signature_certificate_expires_date)
    certificateExpiresDateButton.text = instructorSignature.instructorCertificateExpiresDateString
  }

  /**
   * Checks run in a fixed order and the first failure is returned, so the user sees one problem at
   * a time.
   */
  private fun validateInstructorInfo(): InstructorInfoStatus {
    val name = instructorSignature.instructorName
    if (name.isNullOrBlank()) return InstructorInfoStatus.Invalid(R.string.instructor_signature_invalid_name)
    val email = instructorSignature.instructorEmail
    if (email.isNullOrBlank()) return InstructorInfoStatus.Invalid(R.string.instructor_signature_invalid_email)
    if (!emailRegex.matches(email)) {
      return InstructorInfoStatus.Invalid(R.string.instructor_signature_invalid_email)
    }
    val certificateNumber = instructorSignature.instructorCertificateNumber
    if (certificateNumber.isNullOrBlank()) {
      return InstructorInfoStatus.Invalid(
          R.string.instructor_signature_invalid_certificate_number)
    }
    val certificateExpiresDate = instructorSignature.instructorCertificateExpiresDate
    if (certificateExpiresDate == null) {
      return InstructorInfoStatus.Invalid(
          R.string.instructor_signature_invalid_certificate_expires_date_missing)
    }
    // Compares with today's midnight, so an expiry of today passes and only a date before today is
    // rejected as expired.
    val today = TimeUtil.getMidnight(getTodayCalendar())
    if (certificateExpiresDate < today) {
      return InstructorInfoStatus.Invalid(
          R.string.instructor_signature_invalid_certificate_expired)
    }
    return InstructorInfoStatus.Valid
  }

  private fun showInstructorInfoError(reason: Int) {
    MessageDialogFragment.Builder(this)
        .setTitle(R.string.instructor_signature_invalid_dialog_title)
        .setMessage(reason)
        .build()
        .show(supportFragmentManager, "instructorInfoInvalid")
  }

  private fun captureSignature() {
    val intent = SignatureActivity.buildIntent(
        context = this,
        instructorSignature = instructorSignature,
    )
    // The result comes back in onActivityResult under ACTIVITY_CAPTURE_SIGNATURE.
    startActivityForResult(intent, ACTIVITY_CAPTURE_SIGNATURE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a RESULT_OK for the capture request with a non-null data Uri goes on to import. Any
    // other result does nothing, and the form stays open.
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        ACTIVITY_CAPTURE_SIGNATURE -> {
          if (data != null) {
            val signatureUri = data.data
            if (signatureUri != null) {
              onSignatureCaptured(signatureUri)
            }
          }
        }
      }
    }
  }

  private fun onSignatureCaptured(signatureUri: Uri) {
    logv("Signature captured: $signatureUri")
    // The import completes through the listener: success finishes this activity, and failure only
    // shows a toast so the user can try again.
    SignatureImporter(this, signatureUri, category, entity)
        .importSignature(
            this,
            object : SignatureImportListener {
              override fun onSignatureImported(fileId: Long) {
                logv("Signature imported to file $fileId")
                // The signature file id must be set before setResultAndFinish so that it travels
                // with the returned parcel.
                instructorSignature.signature = fileId
                updateInstructorDefaultsSetting()
                setResultAndFinish()
              }

              override fun onSignatureImportFailed(e: Exception?) {
                Toast.makeText(
                    this@InstructorSignatureActivity,
                    getString(R.string.generic_error, e?.message),
                    Toast.LENGTH_LONG,
                ).show()
              }
            }
        )
  }

  /**
   * Only the four instructor fields are copied into the defaults. The signature file id and this
   * entry's entity hash are not, so auto-fill on a later entry never carries them over.
   */
  private fun updateInstructorDefaultsSetting() {
    val dummyEntityHash = VersionedEntityHash(hash = "unused", version = 1)
    val updatedDefaults = InstructorSignature(dummyEntityHash).apply {
      instructorName = instructorSignature.instructorName
      instructorEmail = instructorSignature.instructorEmail
      instructorCertificateNumber = instructorSignature.instructorCertificateNumber
      instructorCertificateExpiresDate = instructorSignature.instructorCertificateExpiresDate
    }
    settings.instructorSignatureDefaults = updatedDefaults
  }

  /**
   * The caller reads the parcel back through getResult.
   */
  private fun setResultAndFinish() {
    logv("Returning InstructorSignature to calling Activity")
    val result = Intent()
    result.putExtra(EXTRA_INSTRUCTOR_SIGNATURE, instructorSignature)
    setResult(Activity.RESULT_OK, result)
    finish()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The home action cancels with no data, so getResult on that result's intent would return
    // null.
    if (item.itemId == android.R.id.home) {
      setResult(Activity.RESULT_CANCELED)
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Holds every field typed so far, because the watchers keep the signature current.
    outState.putParcelable(KEY_INSTRUCTOR_SIGNATURE, instructorSignature)
  }

  companion object {

    private const val TAG_CERTIFICATE_EXPIRES_DATE_PICKER = "certificateExpiresDatePicker"

    /**
     * Has the same text as EXTRA_INSTRUCTOR_SIGNATURE, but the two keys are used in different
     * bundles: saved state and the result intent.
     */
    private const val KEY_INSTRUCTOR_SIGNATURE = "instructorSignature"

    /**
     * Request code that matches the capture result in onActivityResult.
     */
    private const val ACTIVITY_CAPTURE_SIGNATURE = 1

    private const val EXTRA_CATEGORY = "category"
    private const val EXTRA_ENTITY = "entity"
    private const val EXTRA_ENTITY_HASH = "entityHash"
    private const val EXTRA_INSTRUCTOR_SIGNATURE = "instructorSignature"

    /**
     * All three extras are required. onCreate finishes at once on a fresh start without entityHash
     * and throws if category or entity is missing.
     */
    @JvmStatic
    fun buildIntent(
      context: Context,
      category: String,
      entity: String,
      entityHash: VersionedEntityHash,
    ): Intent =
        Intent(context, InstructorSignatureActivity::class.java).apply {
          putExtra(EXTRA_CATEGORY, category)
          putExtra(EXTRA_ENTITY, entity)
          putExtra(EXTRA_ENTITY_HASH, entityHash)
        }

    /**
     * Returns null when the result intent has no signature extra.
     */
    @JvmStatic
    fun getResult(intent: Intent): InstructorSignature? {
      return intent.getParcelableExtra(EXTRA_INSTRUCTOR_SIGNATURE)
    }
  }
}
