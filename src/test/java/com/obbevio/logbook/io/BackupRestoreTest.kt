/*
 * Robolectric tests drive the Backup & restore screen end to end: they launch the flight list,
 * open the screen through its navigation drawer, tap Backup or Restore, and read the outcome from
 * the debug-info text view. Backup writes a zip into the cache "export" folder and offers it
 * through a share chooser. The tests read that zip directly and hand its file Uri back as the
 * result of the open-document pick. Before each test, singletons are reset and the FileProvider
 * cache is cleared. Each test seeds data through LogbookProvider and related stores, then checks
 * what a restore puts back, what it asks first, and which backup files it refuses.
 */
package com.obbevio.logbook.io

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.airports.AirportsDb
import com.obbevio.logbook.currency.Currency
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.sync.FileSyncStatus
import com.obbevio.logbook.util.TimePeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    /**
     * The Robolectric application, used for resources, databases, preferences and files in every
     * test.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetSingletons()
        // FileProvider keeps each authority's folders, which are the previous test's.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
                .let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * setup() takes the activity through its normal start-up lifecycle before returning it.
     */
    private fun launcher() = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()

    /** Launcher → drawer "Backup & restore". */
    private fun open(): BackupRestoreActivity {
        val launcher = launcher()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        // The row is found by matching each item's text to the localized label, not by position;
        // first() throws if no row matches.
        val row = (0 until drawer.adapter.count).first {
            drawer.adapter.getItem(it).toString() == context.getString(R.string.backup_restore)
        }
        // The click makes the launcher start an activity. The shadow records that intent instead
        // of running it.
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        // nextStartedActivity consumes the recorded intent, so the screen is built from exactly
        // what the drawer asked for.
        return Robolectric.buildActivity(BackupRestoreActivity::class.java,
                shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /**
     * Backup and restore finish off the main thread. This waits until the text is set and both
     * buttons are enabled again. It idles the main looper every 20 ms so posted results reach the
     * views. After 30 s it returns whatever text is there, so a hang fails as a mismatch rather
     * than stalling the run.
     */
    private fun BackupRestoreActivity.resultText(): String {
        val info = findViewById<TextView>(R.id.backup_debug_info)
        val deadline = System.currentTimeMillis() + 30_000
        while ((info.text.isEmpty() || !findViewById<TextView>(R.id.restore).isEnabled ||
                        !findViewById<TextView>(R.id.backup).isEnabled) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return info.text.toString()
    }

    private fun BackupRestoreActivity.question(): AlertDialog? {
        // Idling first lets a pending fragment transaction commit, so the dialog can be found;
        // null means no question is showing.
        ShadowLooper.idleMainLooper()
        return (supportFragmentManager.findFragmentByTag("restoreQuestion") as DialogFragment?)?.dialog as AlertDialog?
    }

    /** Restore → the picked file → Restore in the preferences question. */
    private fun BackupRestoreActivity.restore(uri: Uri): BackupRestoreActivity {
        findViewById<TextView>(R.id.restore).performClick()
        // Consumes the recorded picker request, so a later check for the next started activity
        // does not see it again.
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Delivers the Uri as if the document picker returned RESULT_OK.
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The !! means every restore through this helper expects the question to be showing; the
        // positive button agrees to it.
        question()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return this
    }

    private fun exportFile(name: String, text: String): Uri {
        return Uri.fromFile(File(context.cacheDir, name).apply { writeText(text) })
    }

    /** The shared zip, read as a file (Robolectric's FileProvider streams need java.io opened). */
    private fun backupFile() = Uri.fromFile(File(context.cacheDir, "export").listFiles()!!.single())

    /**
     * Sorted by date ascending; listFromAndClose also closes the cursor.
     */
    private fun flights() = Flight.listFromAndClose(context.contentResolver.query(LogbookProvider.getFlightsUri(),
            Flight.Columns.ALL, null, null, "date ASC"))

    @Test
    fun logbookSurvivesBackupAndRestoreIntoAnEmptyLogbook() {
        // The two dates are 86_400_000 ms (one day) apart, so the date-ascending query returns
        // KSFO before KLAX.
        for ((date, to) in listOf(1_600_000_000_000L to "KSFO", 1_600_086_400_000L to "KLAX")) {
            LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), Flight().apply {
                this.date = date
                from_airport = "KSQL"
                to_airport = to
                setDuration("total", 5_400_000L)
                landings_day = 2
            })
        }
        LogbookProvider.insert(context, LogbookProvider.getAircraftUri(), com.obbevio.logbook.Aircraft().apply { ident = "N123" })
        val airport = Airport().apply {
            id = LogbookDbHelper.getInstance(context).nextEntityId
            airportId = "ZZZ1"
            icao = "ZZZ1"
            name = "Back Forty"
        }
        // The airport goes into both the airports store and the logbook database under the same
        // id.
        AirportsDb.get(context).saveUserAirport(airport)
        LogbookDbHelper.getInstance(context).saveUserAirport(airport)
        LogbookProvider.insert(context, LogbookProvider.getCurrencyUri(), Currency().apply {
            name = "Day landings"
            requirementGroups.add(Currency.RequirementGroup(TimePeriod(90, 1)).apply {
                requirements.add(Currency.Requirement("landings_day", 3))
            })
        })
        LogbookProvider.insert(context, LogbookProvider.getEventsUri(), Event().apply {
            type = "medical"
            date = 1_600_000_000_000L
        })
        val files = LogbookFiles.getInstance(context)
        // A three-byte file registered as a draft, so the backup has file content to carry.
        val photo = files.newFile().apply { writeBytes(byteArrayOf(1, 2, 3)) }
        files.insertDraftFile("photo", null, "image/jpeg", photo)

        val activity = open()
        activity.findViewById<TextView>(R.id.backup).performClick()
        assertEquals(context.getString(R.string.backup_done), activity.resultText())
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.obbevio.logbook.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        val backup = backupFile()

        // An empty logbook: no database, no files, no user airport.
        resetSingletons()
        context.deleteDatabase("logbook.db")
        File(context.filesDir, "files").deleteRecursively()
        AirportsDb.get(context).deleteUserAirport(airport)

        // The first count, 2, matches the two seeded flights; the other four counts are 1.
        assertEquals(context.getString(R.string.restore_done, 2, 1, 1, 1, 1), open().restore(backup).resultText())
        val list = launcher().findViewById<ListView>(android.R.id.list)
        assertEquals(2, list.adapter.count)
        assertEquals(listOf("KSFO", "KLAX"), flights().map { it.to_airport })
        // The 90-minute duration survives the round trip unchanged.
        assertEquals(5_400_000L, flights()[0].getDurationLength("total"))
        val currency = Currency.listFromAndClose(LogbookProvider.getAllCurrencies(context)).single()
        assertEquals(3L, currency.requirementGroups.single().requirements.single().value)
        val event = Event.listFromAndClose(context.contentResolver.query(LogbookProvider.getEventsUri(),
                Event.Columns.ALL, null, null, null)).single()
        assertEquals("medical", event.type)
        // Fields never set before the backup must come back as null, not as defaults.
        assertNull(event.endorsement)
        assertNull(event.expiresAt)
        assertEquals("Back Forty", AirportsDb.get(context).fetchAirportById(airport.id).name)
        val restoredFile = files.allFiles().single()
        // A restored file must be marked as needing upload, not as already synced.
        assertEquals(FileSyncStatus.NEED_TO_UPLOAD, restoredFile.fileSyncStatus)
        assertEquals(listOf<Byte>(1, 2, 3), LogbookFiles.getInstance(context).fileForId(restoredFile.id).readBytes().toList())
    }

    @Test
    fun restoringOverTheSameEntriesAsksBeforeReplacingThem() {
        LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), Flight().apply { to_airport = "KSFO" })
        val activity = open()
        activity.findViewById<TextView>(R.id.backup).performClick()
        // Only waits for the backup to finish; its text is not checked here.
        activity.resultText()
        val backup = backupFile()
        // A setting turned on after the backup is off again once the backup's settings replace it.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously, so the value is stored before the restore runs.
        prefs.edit().putBoolean("autoTakeoffs", true).commit()
        activity.restore(backup)
        val deadline = System.currentTimeMillis() + 30_000
        // After the first question, restore stays disabled until the overwrite check is done.
        while (!activity.findViewById<TextView>(R.id.restore).isEnabled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The same "restoreQuestion" tag now holds the overwrite question, counting one flight
        // that would be replaced.
        val question = activity.question()!!
        assertEquals(context.getString(R.string.restore_overwrite_question, 1), shadowOf(question).message)
        // Nothing is replaced before the user agrees, the preferences neither.
        assertTrue(prefs.getBoolean("autoTakeoffs", false))
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // One flight restored and nothing else, since only a flight was seeded.
        assertEquals(context.getString(R.string.restore_done, 1, 0, 0, 0, 0), activity.resultText())
        // One KSFO row, not two: the existing entry was replaced rather than duplicated.
        assertEquals(listOf("KSFO"), flights().map { it.to_airport })
        assertFalse(prefs.getBoolean("autoTakeoffs", false))
    }

    @Test
    fun legacyPlainJsonBackupRestores() {
        // An old uncompressed JSON backup with appVersion and no dataSchemaVersion, where holds is
        // a boolean.
        val legacy = exportFile("old.backup", """{"appVersion": 90, "flights": [{"date": "2015-06-01T00:00:00.000Z",
            "flightNumber": null, "aircraftIdent": "N5", "aircraftType": null, "fromAirport": "KPAO",
            "fromAirportCodeType": null, "waypointAirports": [], "toAirport": "KHAF", "toAirportCodeType": null,
            "departTime": "2015-06-01T17:00:00.000Z",
            "departTimeZone": null, "arriveTime": "2015-06-01T17:30:00.000Z", "arriveTimeZone": null, "durations": [], "approaches": [], "holds": true,
            "takeoffsDay": 1, "takeoffsNight": 0, "landingsDay": 1, "landingsNight": 0, "simulator": false,
            "notes": "first solo", "isAggregate": false}], "aircraft": [], "airportNotes": []}""")

        assertEquals(context.getString(R.string.restore_done, 1, 0, 0, 0, 0), open().restore(legacy).resultText())
        val flight = flights().single()
        assertEquals("KHAF", flight.to_airport)
        assertEquals("first solo", flight.notes)
        // The boolean holds value true is stored as 1.
        assertEquals(1, flight.holds)
        assertEquals(1, launcher().findViewById<ListView>(android.R.id.list).adapter.count)
    }

    @Test
    fun backupFromANewerDataSchemaIsRefused() {
        // The test name treats this dataSchemaVersion as newer than the app's own.
        val newer = exportFile("new.backup", """{"dataSchemaVersion": 111, "flights": [], "aircraft": [], "airportNotes": []}""")

        // The refusal is shown through restore_failed with this message.
        assertEquals(context.getString(R.string.restore_failed, "Update the app before restoring from this backup file"),
                open().restore(newer).resultText())
        // A refused backup leaves the logbook empty.
        assertTrue(flights().isEmpty())
    }
}
