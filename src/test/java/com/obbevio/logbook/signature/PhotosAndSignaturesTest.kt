/*
 * Covers photos and instructor signatures on events, with native graphics so that bitmaps are
 * really encoded, decoded and read pixel by pixel. A picked image is imported through the event
 * editor, downsampled and saved as the event's photo. A stroke drawn on the signing canvas passes
 * as a PNG through the instructor form back to the editor and is saved with the event. Signature
 * validity is checked against later edits of the event, and the form's refusals are checked for
 * bad emails, an expired certificate and an unreadable signature file. Imports finish on other
 * threads, so `idleUntil` polls the main looper until a condition holds.
 */
package com.obbevio.logbook.signature

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.Settings
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.events.EventAddActivity
import com.obbevio.logbook.events.EventEditActivity
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.sync.FileSyncStatus
import com.obbevio.logbook.widget.DatePickerDialogFragment
import com.solvilix.t1autograph.T1CanvasView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotosAndSignaturesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access asks LogbookFiles for its current instance instead of keeping one.
     */
    private val files get() = LogbookFiles.getInstance(context)

    @Before
    fun setUp() {
        resetSingletons()
    }

    /** Runs the main looper until [done], while imports run on the IO threads. */
    private fun idleUntil(done: () -> Boolean) {
        // Waits at most ten seconds; the last assert fails the test if `done` still returns false.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** The editor of a blank event, as the event list's add screen opens it. */
    private fun newEventEditor(): EventEditActivity {
        val add = Robolectric.buildActivity(EventAddActivity::class.java).setup().get()
        // The add screen starts the editor, and the editor is built from the intent it started.
        add.findViewById<View>(R.id.add_custom_event).performClick()
        return Robolectric.buildActivity(EventEditActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
    }

    /**
     * Reads every stored event from the provider, so each check sees saved data.
     */
    private fun savedEvents() = Event.listFromAndClose(
            context.contentResolver.query(LogbookProvider.getEventsUri(), Event.Columns.ALL, null, null, null))

    /**
     * Fills in a fixed name and certificate number with the given email. It opens the date picker
     * only to create its fragment and then passes the date straight to the form's onDateSet, with
     * Calendar's zero-based month.
     */
    private fun fillInstructor(form: InstructorSignatureActivity, email: String, expires: Calendar) {
        form.findViewById<EditText>(R.id.instructor_signature_name).setText("Jo Reyes")
        form.findViewById<EditText>(R.id.instructor_signature_email).setText(email)
        form.findViewById<EditText>(R.id.instructor_signature_certificate_number).setText("CFI 123456")
        form.findViewById<Button>(R.id.instructor_signature_certificate_expires_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = form.supportFragmentManager.findFragmentByTag("certificateExpiresDatePicker") as DatePickerDialogFragment
        form.onDateSet(picker, expires[Calendar.YEAR], expires[Calendar.MONTH], expires[Calendar.DAY_OF_MONTH])
    }

    /**
     * A date one year from now, so the certificate counts as not expired.
     */
    private fun nextYear() = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }

    @Test
    fun aPickedImageIsImportedDownsampledAndStoredAsTheEventsPhoto() {
        val editor = newEventEditor()
        assertEquals(View.GONE, editor.findViewById<View>(R.id.event_photo_container).visibility)
        // No camera under Robolectric: the button goes straight to the library
        (editor.findViewById<View>(R.id.event_add_photo) as android.view.ViewGroup).getChildAt(0).performClick()
        // The chooser wraps the real request, which must ask for any image type.
        val chooser = shadowOf(editor).nextStartedActivityForResult
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        val picked = File(context.cacheDir, "picked.png")
        // A 5200 × 400 red PNG is wider than the 2500 limit, so the import has to downsample it.
        picked.outputStream().use {
            Bitmap.createBitmap(5200, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The picked file comes back to the editor as the result of the chooser request.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val progress = editor.findViewById<View>(R.id.event_photo_progress)
        // The progress view is hidden once the import finishes on its thread.
        idleUntil { progress.visibility == View.GONE }
        assertNotNull(editor.findViewById<ImageView>(R.id.event_photo).drawable)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.event_photo_container).visibility)
        assertTrue(picked.exists()) // the library's file is not ours to delete

        shadowOf(editor).clickMenuItem(R.id.menu_item_save_event)
        // The saved event must hold exactly one photo file id.
        val fileId = savedEvents().single().photos.only!!
        val file = files.findFile(fileId)!!
        assertEquals("image/png", file.contentType)
        assertEquals(FileSyncStatus.NEED_TO_UPLOAD, file.fileSyncStatus)
        // Halved until it fits in 2500 x 2500: 5200 x 400 comes in at a quarter
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the stored size, without decoding the pixels.
        files.fileForId(fileId).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        // 5200 halved is 2600, still over 2500, and halved again is 1300; the height follows the
        // same factor, 400 to 100.
        assertEquals(1300, bounds.outWidth)
        assertEquals(100, bounds.outHeight)
    }

    @Test
    fun strokesDrawnOnTheCanvasComeBackAsAPngStoredAsTheEventsSignature() {
        val editor = newEventEditor()
        editor.findViewById<EditText>(R.id.event_description).setText("Solo endorsement")
        editor.findViewById<View>(R.id.event_add_signature).performClick()
        val formIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(InstructorSignatureActivity::class.java, formIntent).setup().get()
        fillInstructor(form, "jo@example.com", nextYear())
        // The form starts the signing screen for a result; that intent is used to build it.
        form.findViewById<View>(R.id.instructor_signature_add_signature).performClick()
        val signIntent = shadowOf(form).nextStartedActivityForResult.intent

        val signing = Robolectric.buildActivity(SignatureActivity::class.java, signIntent).setup().get()
        assertEquals("Jo Reyes", signing.findViewById<TextView>(R.id.instructor_name).text.toString())
        val canvas = signing.findViewById<T1CanvasView>(R.id.signature_canvas)
        // The canvas must be laid out larger than the stroke's coordinates, or the touches would
        // fall outside it.
        assertTrue(canvas.width > 200 && canvas.height > 100)
        val start = SystemClock.uptimeMillis()
        // Five events 20 ms apart draw a stroke from (20, 50) to (180, 70), moving 40 in x and 5
        // in y per event.
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 100f,
                MotionEvent.ACTION_MOVE to 140f, MotionEvent.ACTION_UP to 180f).forEachIndexed { i, (action, x) ->
            canvas.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, x, 50f + i * 5, 0))
        }
        shadowOf(signing).clickMenuItem(R.id.menu_item_save_signature)
        val result = shadowOf(signing).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(signing).resultCode)
        val png = File(result.data!!.path!!)
        val drawn = png.inputStream().use { BitmapFactory.decodeStream(it) }
        // (100, 60) is the third touch point, in the middle of the stroke.
        assertEquals(Color.BLACK, drawn.getPixel(100, 60))
        // The line runs from the first touch point to the last.
        assertEquals(Color.BLACK, drawn.getPixel(24, 50))
        assertEquals(Color.BLACK, drawn.getPixel(176, 69))
        // The bottom row is far from the stroke and stays transparent, so the PNG has no filled
        // background.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(100, drawn.height - 1))

        shadowOf(form).receiveResult(signIntent, Activity.RESULT_OK, result)
        // The form imports the PNG and then finishes; the temporary file is deleted once it has
        // been taken in.
        idleUntil { form.isFinishing }
        assertFalse(png.exists())
        shadowOf(editor).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        // With a signature present, the add button is hidden and no invalidation notice shows.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.event_add_signature).visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.signature_invalidated).visibility)
        assertNotNull(editor.findViewById<ImageView>(R.id.signature).drawable)

        shadowOf(editor).clickMenuItem(R.id.menu_item_save_event)
        val event = savedEvents().single()
        val signature = event.signature!!
        assertEquals("Jo Reyes", signature.instructorName)
        // A freshly saved signature must match the hash of the event it was made for.
        assertTrue(event.validateSignature())
        assertEquals(FileSyncStatus.NEED_TO_UPLOAD, files.findFile(signature.signature!!)!!.fileSyncStatus)
        assertEquals("image/png", files.findFile(signature.signature!!)!!.contentType)
        // The instructor's details (not the signature) fill in the next form
        val defaults = Settings(context).instructorSignatureDefaults!!
        assertEquals("jo@example.com", defaults.instructorEmail)
        // The saved defaults keep the instructor's details but no signature.
        assertNull(defaults.signature)
    }

    @Test
    fun aSignatureStaysValidUntilASignedFieldChanges() {
        val event = Event().apply { type = "endorsement"; description = "Solo"; date = 86_400_000L }
        // The signature is created from the event's hash before the event is stored, as a signing
        // form would do.
        val signature = InstructorSignature(event.computeEntityHash(1)).apply {
            instructorName = "Jo Reyes"; instructorEmail = "jo@example.com"
            instructorCertificateNumber = "CFI 1"; instructorCertificateExpiresDate = 2_000_000_000_000L
            this.signature = 42L
        }
        event.setSignature(signature)
        LogbookProvider.insert(context, LogbookProvider.getEventsUri(), event)
        // The stored and reloaded event must still match the hash the signature was made with.
        assertTrue(savedEvents().single().validateSignature())

        // Notes are not signed; the description is
        val edit = Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(LogbookProvider.getEventsUri(), event.id),
                context, EventEditActivity::class.java)
        var editor = Robolectric.buildActivity(EventEditActivity::class.java, edit).setup().get()
        assertEquals("Jo Reyes", editor.findViewById<TextView>(R.id.instructor_name).text.toString())
        assertEquals(View.GONE, editor.findViewById<View>(R.id.signature_invalidated).visibility)
        editor.findViewById<EditText>(R.id.event_notes).setText("Checked out in N123")
        // A change to the notes only keeps the signature valid.
        shadowOf(editor).clickMenuItem(R.id.menu_item_save_event)
        assertTrue(savedEvents().single().validateSignature())
        editor = Robolectric.buildActivity(EventEditActivity::class.java, edit).setup().get()
        editor.findViewById<EditText>(R.id.event_description).setText("Solo cross-country")
        shadowOf(editor).clickMenuItem(R.id.menu_item_save_event)
        // A changed description no longer matches the hash, and reopening the editor shows the
        // invalidation notice.
        assertFalse(savedEvents().single().validateSignature())
        editor = Robolectric.buildActivity(EventEditActivity::class.java, edit).setup().get()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.signature_invalidated).visibility)

        // A signed detail of the signature itself changed breaks its own hash
        val forged = savedEvents().single().apply { description = "Solo" }
        assertTrue(forged.validateSignature())
        // Changing the instructor's name breaks validity, so the signature's own details are part
        // of what is checked.
        forged.setSignature(forged.signature!!.apply { instructorName = "Someone Else" })
        assertFalse(forged.validateSignature())
    }

    @Test
    fun instructorDetailsThatAreNotValidAreRefused() {
        val hash = Event().computeEntityHash(1)
        // The form is opened directly for an event id with a blank event's hash.
        val form = Robolectric.buildActivity(InstructorSignatureActivity::class.java,
                InstructorSignatureActivity.buildIntent(context, Event.TABLE, "1", hash)).setup().get()
        // Clicks add-signature and expects no activity to start; returns the message of the
        // refusal dialog.
        fun refusal(): String {
            form.findViewById<View>(R.id.instructor_signature_add_signature).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(form).nextStartedActivity)
            return shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString()
        }
        // A missing @, a domain without a dot and a space each get the invalid-email message; the
        // email labels a failing case.
        for (email in listOf("jo.example.com", "jo@example", "jo @example.com")) {
            fillInstructor(form, email, nextYear())
            assertEquals(email, context.getString(R.string.instructor_signature_invalid_email), refusal())
        }
        // A certificate that expired yesterday is refused with its own message, even with a valid
        // email.
        fillInstructor(form, "jo@example.com", Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        assertEquals(context.getString(R.string.instructor_signature_invalid_certificate_expired), refusal())
    }

    @Test
    fun aSignatureFileThatCannotBeReadKeepsTheFormOpen() {
        val form = Robolectric.buildActivity(InstructorSignatureActivity::class.java,
                InstructorSignatureActivity.buildIntent(context, Event.TABLE, "1", Event().computeEntityHash(1))).setup().get()
        fillInstructor(form, "jo@example.com", nextYear())
        form.findViewById<View>(R.id.instructor_signature_add_signature).performClick()
        val signIntent = shadowOf(form).nextStartedActivityForResult.intent
        // A file with text content that no image decoder can read.
        val notAnImage = File(context.cacheDir, "signature.png").apply { writeText("not a picture") }
        shadowOf(form).receiveResult(signIntent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notAnImage)))
        // The unreadable file is still deleted, which is the signal that the import ended.
        idleUntil { !notAnImage.exists() }
        // The form stays open after the failed import, and no instructor defaults are saved.
        assertFalse(form.isFinishing)
        assertNull(Settings(context).instructorSignatureDefaults)
    }
}
