/*
 * Collects export options for one PDF format, then writes the filtered flights to a PDF off the
 * main thread while a progress dialog follows the writer's callbacks. onCreate fixes the format
 * from the launching intent. The export menu item calls export, which reads the current controls
 * through getOptions, builds the writer via PdfFactory, and runs the query and the write under
 * Dispatchers.IO. Back on the main thread, the file is shared at once, or after a dialog when the
 * writer reported warnings; an exception ends in an error dialog instead.
 */
package com.obbevio.logbook.pdf

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obbevio.logbook.Flight
import com.obbevio.logbook.Log
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.PdfExportActivityBinding
import com.obbevio.logbook.databinding.PdfWarningsDialogBinding
import com.obbevio.logbook.databinding.ProgressBarDialogBinding
import com.obbevio.logbook.filter.FlightFilter
import com.obbevio.logbook.filter.FlightFilterEditActivity
import com.obbevio.logbook.util.StorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * The options of a PDF format (extra EXTRA_FORMAT, a PdfFactory.Format name). Export writes the
 * logbook's flights that pass the launcher's filter (extra FlightFilterEditActivity.EXTRA_FILTER)
 * to an export file, shows any warnings, and offers the file to other apps.
 */
class PdfExportActivity : FragmentActivity() {
    private lateinit var views: PdfExportActivityBinding
    private lateinit var format: PdfFactory.Format

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = PdfExportActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        // The format extra is required and must be a Format constant's name, as PdfFormatsActivity
        // sends; a missing or unknown value throws here.
        format = PdfFactory.Format.valueOf(intent.getStringExtra(EXTRA_FORMAT)!!)
        setTitle(format.titleRes)

        // The items follow the declaration order of PdfOptions.PageSize, since getOptions indexes
        // that enum by the selected position.
        views.pageSize.setItems(arrayOf(getString(R.string.pdf_page_size_letter), getString(R.string.pdf_page_size_a4)))
        views.pageSize.selectedItemPos = 0
        views.inferDurationsHelp.text = getString(R.string.pdf_infer_durations_help)
        views.pilotSignatureHelp.text = getString(R.string.pdf_pilot_signature_help)
        // The cross-country option applies only to the 8710-1 format, so other formats hide it.
        views.calculateXcFaa87101Container.visibility =
                if (format == PdfFactory.Format.FAA_8710_1) View.VISIBLE else View.GONE
        // 8710-1 is a record of pilot time with no pages to sign.
        views.pilotSignatureContainer.visibility =
                if (format == PdfFactory.Format.FAA_8710_1) View.GONE else View.VISIBLE
        // The name field is shown only while signing is switched on, but getOptions reads its text
        // either way.
        views.pilotSignatureEnabled.setOnCheckedChangeListener { _, checked ->
            views.pilotSignatureOptions.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_export_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.export_pdf) {
            export()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getOptions() = PdfOptions().apply {
        // Position 0 gives LETTER and 1 gives A4; reordering either the items or the enum would
        // export the wrong paper size.
        pageSize = PdfOptions.PageSize.values()[views.pageSize.selectedItemPos]
        inferDurations = views.inferDurations.isChecked
        filterXcForFaa8710_1 = views.calculateXcFaa87101.isChecked
        pilotSignatureEnabled = views.pilotSignatureEnabled.isChecked
        // Trimmed so that leading or trailing spaces typed into the field do not reach the
        // signature line.
        pilotSignatureName = views.pilotSignatureName.text.toString().trim()
    }

    private fun export() {
        // The writer is built on the main thread before the dialog opens, so the options reflect
        // the controls at the moment Export was tapped.
        val pdf = PdfFactory.create(this, format, getOptions())
        val progress = ProgressBarDialogBinding.inflate(layoutInflater)
        val progressDialog = AlertDialog.Builder(this)
                .setTitle(R.string.pdf_exporting)
                .setView(progress.root)
                .setCancelable(false)
                .show()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any exception from the filter, the query or the write into a
                // failed result, which is handled below on the main thread.
                runCatching {
                    val filter = intent.getStringExtra(FlightFilterEditActivity.EXTRA_FILTER)
                            ?.let { FlightFilter.createFromJson(JSONObject(it)) } ?: FlightFilter.createEmptyFilter()
                    // Flights reach the writer in date order, and by departure time within a day.
                    val flights = filter.findFlights(this@PdfExportActivity, "date ASC, depart_time ASC")
                    val file = StorageUtil.createFileToExport(this@PdfExportActivity, ".pdf")
                    FileOutputStream(file).use { out ->
                        pdf.write(out, flights) { done, total ->
                            runOnUiThread {
                                progress.progressBar.max = total
                                progress.progressBar.progress = done
                                progress.progressBarNumbers.text = getString(R.string.pdf_progress, done, total)
                            }
                        }
                    }
                    file
                }
            }
            // Reached on the main thread after withContext returns, whether the export succeeded
            // or failed.
            progressDialog.dismiss()
            // The warnings are read only after write has finished, so they cover every flight
            // written.
            result.onSuccess { file ->
                if (pdf.warnings.isEmpty()) share(file) else showWarnings(pdf.warnings, file)
            }.onFailure { e ->
                Log.e("PDF export failed", e)
                AlertDialog.Builder(this@PdfExportActivity)
                        .setMessage(getString(R.string.pdf_export_failed, e.toString()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            }
        }
    }

    /**
     * Each warning becomes one paragraph, such as "message (description: 2)" for two flights.
     * Share continues to the same file, and Cancel leaves it unshared.
     */
    private fun showWarnings(warnings: List<PdfWarning>, file: File) {
        val dialogViews = PdfWarningsDialogBinding.inflate(layoutInflater)
        dialogViews.pdfWarnings.text = warnings.joinToString("\n\n") {
            "${it.message} (${it.filterDescription}: ${it.flightIds.size})"
        }
        AlertDialog.Builder(this)
                .setTitle(R.string.pdf_warnings_title)
                .setView(dialogViews.root)
                .setPositiveButton(R.string.pdf_share) { _, _ -> share(file) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun share(file: File) {
        // The file goes out as a Uri from StorageUtil, and the read grant lets the chosen app open
        // it.
        val send = Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, StorageUtil.getExportFileUri(this, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.pdf_share)))
    }

    companion object {
        const val EXTRA_FORMAT = "format"
    }
}
