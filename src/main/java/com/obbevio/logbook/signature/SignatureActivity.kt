/*
 * Captures an instructor's handwritten signature and hands it back to the caller as a PNG file.
 * onCreate requires the InstructorSignature extra set by buildIntent and shows its details. It
 * feeds touch events on the canvas into a SignatureBuilder that keeps the strokes, and the layout
 * listener keeps the builder's renderer sized to the canvas. The clear item empties the strokes,
 * while save renders them into a bitmap, writes it to a temporary file and finishes with
 * RESULT_OK.
 */
package com.obbevio.logbook.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.SignatureActivityBinding
import com.obbevio.logbook.util.StorageUtil
import com.solvilix.t1autograph.SignatureBuilder
import com.solvilix.t1autograph.T1SignaturePoint
import java.io.FileOutputStream

/**
 * Private, so callers can supply the details only through buildIntent.
 */
private const val EXTRA_INSTRUCTOR_SIGNATURE = "instructorSignature"

/**
 * The instructor signs on the canvas under their details; "Save" returns a `file:` Uri of the
 * signature as a PNG (the strokes only, on a transparent background) as the result's data.
 */
class SignatureActivity : AppCompatActivity() {
    private lateinit var views: SignatureActivityBinding
    private lateinit var builder: SignatureBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the details there is nothing to show; returning here, before the views and
        // builder are set, keeps the rest of onCreate from running.
        val instructorSignature: InstructorSignature = intent.getParcelableExtra(EXTRA_INSTRUCTOR_SIGNATURE) ?: run {
            finish()
            return
        }
        views = SignatureActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        setSupportActionBar(views.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        views.instructorName.text = instructorSignature.instructorName
        views.instructorEmail.text = instructorSignature.instructorEmail
        views.instructorCertificateNumber.text = instructorSignature.instructorCertificateNumber
        views.instructorCertificateExpiresDate.text = instructorSignature.instructorCertificateExpiresDateString
        // The read-only picture is hidden so that only the live canvas is shown.
        views.signatureReadOnly.visibility = View.GONE

        val canvas = views.signatureCanvas
        builder = SignatureBuilder(canvas, this)
        // The renderer draws into a picture of the canvas's size, made anew when the size changes.
        canvas.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                builder.getRenderer().updateBitmapCache()
                builder.refresh()
            }
        }
        canvas.setOnTouchListener { _, event ->
            val point = T1SignaturePoint(PointF(event.x, event.y), event.eventTime, event.pressure)
            // Down, move and up events build one stroke, and a cancelled gesture drops the stroke
            // in progress.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> builder.startStroke(point)
                MotionEvent.ACTION_MOVE -> builder.extendStroke(point)
                MotionEvent.ACTION_UP -> builder.endStroke(point)
                MotionEvent.ACTION_CANCEL -> builder.discardPendingStroke()
            }
            // Returning true claims the gesture, so its later move and up events arrive here.
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.signature_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_item_clear_signature -> {
                builder.clear()
                true
            }
            R.id.menu_item_save_signature -> {
                save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun save() {
        // Saving with no strokes only shows a message and keeps the screen open, so no empty image
        // is returned.
        if (builder.getStrokes().isEmpty()) {
            Toast.makeText(this, R.string.signature_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Sized to the canvas so the strokes keep their positions. The size is at least 1×1
        // because Bitmap.createBitmap rejects a zero width or height, which a canvas not yet laid
        // out reports.
        val bitmap = Bitmap.createBitmap(views.signatureCanvas.width.coerceAtLeast(1),
                views.signatureCanvas.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        builder.getRenderer().drawStrokes(Canvas(bitmap), builder.getStrokes(), Color.BLACK, true, true)
        val file = StorageUtil.createTempFileForImport(this, "signature_", ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries only the file's Uri; the instructor details are not sent back.
        setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context, instructorSignature: InstructorSignature): Intent =
            Intent(context, SignatureActivity::class.java).putExtra(EXTRA_INSTRUCTOR_SIGNATURE, instructorSignature)
    }
}
