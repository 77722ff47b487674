/*
 * Exercises PDF export end to end: the launcher's drawer opens the format list, a format opens the
 * export screen, and the export runs off the main thread. The shared file in cache/export is then
 * read back with PDFBox, page by page, to check titles, totals, row order, page breaks and one
 * rendered area. setUp clears the FileProvider cache and registers three aircraft models. `flight`
 * then inserts records whose dates advance by one day each through the shared `day` field.
 * `export` returns the export activity and any dialog shown once the progress dialog closes, and
 * `sharedPdfPages` checks the share intent before it extracts text.
 */
package com.obbevio.logbook.pdf

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.obbevio.logbook.AircraftModel
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.filter.AircraftFilter
import com.obbevio.logbook.filter.CustomFieldsFilter
import com.obbevio.logbook.filter.FlightFilter
import com.obbevio.logbook.filter.FlightFilterEditActivity
import com.obbevio.logbook.resetSingletons
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.pdfbox.text.TextPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfExportTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One minute in milliseconds; durations are given as multiples of it, e.g. 90 * minute prints
     * as 1:30.
     */
    private val minute = 60_000L
    /**
     * The date of the next flight inserted; it grows by a day each time, so flights appear in
     * insertion order.
     */
    private var day = 1_700_000_000_000L

    @Before
    fun setUp() {
        resetSingletons()
        // FileProvider keeps each authority's folders, which are the previous test's.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
                .let { (it.get(null) as HashMap<*, *>).clear() }
        // One airplane, one rotorcraft and one simulator model; the simulator has no category.
        model("C172", category = "Airplane", class_ = "Single-Engine Land")
        model("R22", category = "Rotorcraft", class_ = "Helicopter")
        model("SIM", simulatorType = "FFS")
    }

    /**
     * The model name is set to the id, and `simulator` is true only when a simulator type is
     * given.
     */
    private fun model(id: String, category: String? = null, class_: String? = null, simulatorType: String? = null) {
        LogbookProvider.insert(context, LogbookProvider.getAircraftModelsUri(), AircraftModel().also {
            it.modelId = id
            it.modelName = id
            it.category = category
            it.class_ = class_
            it.simulator = simulatorType != null
            it.simulatorType = simulatorType
        })
    }

    /**
     * The notes "Notes <ident>" let the tests find a flight's row in the extracted text. Each pair
     * sets one duration type, e.g. "pic" to 90 * minute.
     */
    private fun flight(model: String?, ident: String, vararg durations: Pair<String, Long>) {
        LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), Flight().apply {
            date = day
            day += 86_400_000L
            aircraft_model = model
            aircraft_ident = ident
            notes = "Notes $ident"
            durations.forEach { (type, length) -> setDuration(type, length) }
        })
    }

    /** Launcher → drawer "Export PDF" → the format → its options → Export; the dialog shown after, if any. */
    private fun export(format: Int, inferDurations: Boolean = false,
                       filter: FlightFilter? = null, signedBy: String? = null): Pair<PdfExportActivity, AlertDialog?> {
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        // A filter is set as if the filter editor had returned it, before the export is started
        // from this same launcher.
        if (filter != null) {
            launcher.findViewById<View>(R.id.filter_summary).performClick()
            shadowOf(launcher).receiveResult(shadowOf(launcher).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                    Intent().putExtra(FlightFilterEditActivity.EXTRA_FILTER, filter.toJson().toString()))
        }
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        val row = (0 until drawer.adapter.count).first {
            drawer.adapter.getItem(it).toString() == context.getString(R.string.export_pdf)
        }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        // The format screen is built from the intent the drawer click started, and its rows are
        // matched by their label text.
        val formats = Robolectric.buildActivity(PdfFormatsActivity::class.java,
                shadowOf(launcher).nextStartedActivity).setup().get()
        val rows = formats.findViewById<LinearLayout>(R.id.categories)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
                .first { it.text == context.getString(format) }.performClick()
        val activity = Robolectric.buildActivity(PdfExportActivity::class.java,
                shadowOf(formats).nextStartedActivity).setup().get()
        // The checkbox is set both ways, so each test states whether durations are inferred.
        activity.findViewById<CheckBox>(R.id.infer_durations).isChecked = inferDurations
        if (signedBy != null) {
            activity.findViewById<CheckBox>(R.id.pilot_signature_enabled).isChecked = true
            activity.findViewById<TextView>(R.id.pilot_signature_name).text = signedBy
        }

        // The menu item starts the export and shows a progress dialog, which is taken as the
        // latest dialog right away.
        shadowOf(activity).clickMenuItem(R.id.export_pdf)
        val progress = ShadowDialog.getLatestDialog()
        val deadline = System.currentTimeMillis() + 30_000
        // Sleeping gives the export thread time to run, and idling runs its main-thread callbacks.
        // After 30 seconds the loop stops even if the progress dialog is still showing.
        while (progress.isShowing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Gives null when no newer dialog appeared; otherwise the newer dialog must be an
        // AlertDialog or the cast fails.
        val dialog = ShadowDialog.getLatestDialog().takeIf { it !== progress } as AlertDialog?
        return activity to dialog
    }

    /**
     * The file must be sent through a chooser wrapping an ACTION_SEND of application/pdf. The
     * cache/export folder must hold exactly one file, or `single` throws, and its text is taken
     * one 1-based page at a time.
     */
    private fun sharedPdfPages(activity: PdfExportActivity): List<String> {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val file = File(context.cacheDir, "export").listFiles()!!.single()
        return PDDocument.load(file).use { doc ->
            (1..doc.numberOfPages).map { page ->
                PDFTextStripper().apply { startPage = page; endPage = page }.getText(doc)
            }
        }
    }

    @Test
    fun faa8710_1HoldsEachCategorysTotals() {
        // 90, 132 and 48 minutes print as 1:30, 2:12 and 0:48, one value per category.
        flight("C172", "N111", "total" to 90 * minute, "pic" to 90 * minute)
        flight("R22", "N222", "total" to 132 * minute, "dualrec" to 132 * minute)
        flight("SIM", "SIM1", "sim" to 48 * minute, "dualrec" to 48 * minute)

        val (activity, dialog) = export(R.string.pdf_format_faa8710_1)
        // Passes when no dialog followed the export or when it has no message.
        assertEquals(null, dialog?.let { shadowOf(it).message })
        val pages = sharedPdfPages(activity)

        assertEquals(1, pages.size)
        val text = pages[0]
        assertTrue(text.contains("FAA Form 8710-1: Record of Pilot Time"))
        // Each category's row: its name, then its total and the time by role and class.
        val lines = text.lines()
        // Each category's row is found by the line that starts with its name and must also show
        // that category's total.
        for ((category, total) in listOf("Airplanes" to "1:30", "Rotorcraft" to "2:12", "FFS" to "0:48")) {
            val at = lines.indexOfFirst { it.startsWith(category) }
            assertTrue(category, at >= 0 && lines[at].contains(total))
        }
        assertEquals(3, Regex("""\b1:30\b""").findAll(text).count())     // total, PIC, SEL
        assertEquals(3, Regex("""\b2:12\b""").findAll(text).count())     // total, instruction, helicopter
        assertEquals(2, Regex("""\b0:48\b""").findAll(text).count())     // total, instruction
    }

    @Test
    fun transportCanadaHasARowPerFlightOnTheLeftAndTotalsOnTheRight() {
        flight("C172", "C-GAAA", "total" to 60 * minute, "pic" to 60 * minute)
        flight("C172", "C-GBBB", "total" to 30 * minute, "pic" to 30 * minute, "xc" to 20 * minute)

        // The signer's name is printed in the signature box checked below.
        val (activity, dialog) = export(R.string.pdf_format_transport_canada, inferDurations = true, signedBy = "Ann Lee")
        assertEquals(null, dialog?.let { shadowOf(it).message })
        val pages = sharedPdfPages(activity)
        // Rendered, no row line runs beside the words in the GRAND TOTAL and signature boxes.
        PDDocument.load(File(context.cacheDir, "export").listFiles()!!.single()).use { doc ->
            val image = PDFRenderer(doc).renderImage(0, 2f)
            val words = mutableMapOf<String, List<TextPosition>>()
            // Records the glyph positions of each trimmed text run; a later run with the same text
            // replaces the earlier one.
            object : PDFTextStripper() {
                override fun writeString(text: String, positions: List<TextPosition>) {
                    words[text.trim()] = positions
                }
            }.apply { endPage = 1 }.getText(doc)
            for (word in listOf("GRAND TOTAL", "Ann Lee")) {
                val glyphs = words.getValue(word)
                // Spans the word's height: from its baseline minus the glyph height down to one
                // unit below the baseline, doubled to pixels.
                val top = (glyphs[0].yDirAdj - glyphs[0].heightDir) * 2
                val bottom = (glyphs[0].yDirAdj + 1) * 2
                // Tests two pixel columns, 6 PDF units left of the first glyph and 6 units right
                // of the last glyph's end.
                for (x in listOf(glyphs.first().xDirAdj - 6, glyphs.last().let { it.xDirAdj + it.widthDirAdj + 6 })) {
                    for (y in top.toInt()..bottom.toInt()) {
                        // Alpha is masked off, so each pixel in those columns must be pure white.
                        assertEquals("$word at $y", 0xFFFFFF, image.getRGB((x * 2).toInt(), y) and 0xFFFFFF)
                    }
                }
            }
        }

        // One spread: the left page lists flights, the right page holds the duration columns.
        assertEquals(2, pages.size)
        val left = pages[0].lines()
        val rowA = left.indexOfFirst { it.contains("C-GAAA") }
        val rowB = left.indexOfFirst { it.contains("C-GBBB") }
        // C-GAAA was inserted first, so its row must come before C-GBBB's.
        assertTrue(rowA in 0 until rowB)
        assertTrue(left[rowB].contains("Notes C-GBBB"))
        assertTrue(pages[0].contains("PAGE TOTALS"))
        assertTrue(pages[0].contains("GRAND TOTAL"))
        // (2) single-engine day P.I.C.: the rows, then page and to-date totals (nothing forward);
        // cross-country day P.I.C. likewise.
        val right = pages[1]
        // Column (2) rows are 1:00 and then 0:30 next to 0:20 of cross-country. The page totals
        // (1:30, 0:20) and to-date totals (1:30, 0:20) follow, with no forward row in between.
        assertEquals(listOf("1:00", "0:30 0:20", "1:30 0:20", "1:30 0:20"),
                right.lines().filter { it.isNotBlank() }.takeLast(4))
        assertEquals(1, Regex("""\b1:00\b""").findAll(right).count())
        assertEquals(2, Regex("""\b1:30\b""").findAll(right).count())
        assertEquals(3, Regex("""\b0:20\b""").findAll(right).count())
    }

    @Test
    fun exportTakesTheLaunchersFilter() {
        model("PA34", category = "Airplane", class_ = "Multi-Engine Land")
        flight("C172", "C-GAAA", "total" to 60 * minute)
        flight("PA34", "C-GBBB", "total" to 30 * minute)

        // Only the PA34 flight passes this model filter, so only its ident may appear in the
        // exported rows.
        val filter = FlightFilter(AircraftFilter.createEmptyFilter().apply { modelId = "PA34" },
                CustomFieldsFilter.createEmptyFilter())
        val (activity, _) = export(R.string.pdf_format_transport_canada, filter = filter)
        val left = sharedPdfPages(activity)[0]
        assertTrue(left.contains("C-GBBB"))
        assertFalse(left.contains("C-GAAA"))
    }

    @Test
    fun flightWithUnknownAircraftCategoryGivesAWarningAndStaysOutOfTheTotals() {
        flight("C172", "N111", "total" to 90 * minute)
        // A flight with no model has no aircraft category.
        flight(null, "N999", "total" to 198 * minute)

        val (activity, dialog) = export(R.string.pdf_format_faa8710_1)
        val warnings = dialog!!.findViewById<TextView>(R.id.pdf_warnings).text.toString()
        assertTrue(warnings.contains(context.getString(R.string.pdf_warning_faa8710_1_unknown_aircraft_category)))
        // The warning counts the flights affected; one flight lacks a category here.
        assertTrue(warnings.contains(": 1)"))

        // Accepting the warning goes on with the share, so a PDF is still produced.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val text = sharedPdfPages(activity).single()
        assertTrue(text.contains("1:30"))
        // 198 minutes would print as 3:18; its absence shows the flight stays out of the totals.
        assertFalse(text.contains("3:18"))
    }

    @Test
    fun fullPageCarriesItsToDateTotalsForwardToTheNextSpread() {
        // 23 flights of 6 minutes with idents C-GA to C-GW, built from 'A' plus the loop index.
        repeat(23) { flight("C172", "C-G${'A' + it}", "total" to 6 * minute, "pic" to 6 * minute) }

        val (activity, _) = export(R.string.pdf_format_transport_canada, inferDurations = true)
        val pages = sharedPdfPages(activity)

        // 22 rows fill the first left page and the 23rd starts a second spread, giving four pages.
        assertEquals(4, pages.size)
        assertEquals(22, Regex("""Notes C-G""").findAll(pages[0]).count())
        assertEquals(1, Regex("""Notes C-G""").findAll(pages[2]).count())
        // Page, forward and to-date rows of column (2) on each right page.
        assertEquals(listOf("2:12", "2:12"), pages[1].lines().filter { it.isNotBlank() }.takeLast(2))
        // Second spread: its row 0:06, page total 0:06, forward 2:12 from the first spread, and
        // to-date 2:18 (138 minutes).
        assertEquals(listOf("0:06", "0:06", "2:12", "2:18"), pages[3].lines().filter { it.isNotBlank() }.takeLast(4))
    }
}
