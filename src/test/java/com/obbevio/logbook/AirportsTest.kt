/*
 * Drives the airport screens end to end under Robolectric. The list is opened the way a user
 * reaches it, through the launcher's drawer, and each later screen is built from the intent the
 * previous one started, so a test follows the same hand-offs as the app. The helpers share one
 * path: openList gives the list, search types into its action-bar field, edit fills the editor and
 * presses Done, and clickPositive confirms a dialog. Results are checked through AirportsDb,
 * LogbookProvider and the toasts shown, and each test starts from singletons dropped by
 * resetSingletons.
 */
package com.obbevio.logbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.airports.AirportEditActivity
import com.obbevio.logbook.airports.AirportInfoActivity
import com.obbevio.logbook.airports.AirportListActivity
import com.obbevio.logbook.airports.AirportListItemView
import com.obbevio.logbook.airports.AirportsDb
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AirportsTest {
    /**
     * These are getters, not stored values, so each use asks for the application and the airports
     * database anew instead of keeping objects from before the reset in setUp.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val db get() = AirportsDb.get(context)

    @Before
    fun setUp() = resetSingletons()

    /** Opens the airport list from the launcher's drawer row "Airports". */
    private fun openList(): AirportListActivity {
        // setup() runs the launcher through create, start and resume, so its drawer list has an
        // adapter to read.
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        // first throws if no drawer row's label equals the Airports string, so a renamed or
        // missing row fails here.
        val row = (0 until drawer.adapter.count).first {
            drawer.adapter.getItem(it).toString() == context.getString(R.string.airports)
        }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        // The click only records the started intent; the list activity is then built by hand from
        // it, so it gets the extras the launcher put there.
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(AirportListActivity::class.java, intent).setup().get()
    }

    private fun AirportListActivity.search(text: String): ListView {
        // Typing into the search field in the action bar's custom view is what filters the list.
        actionBar!!.customView.findViewById<EditText>(R.id.airport_code).setText(text)
        // measure(0, 0) passes unspecified specs, and the layout then gives the list a fixed 480
        // by 4000 pixel box, so it has a size when rows are made and clicked.
        return findViewById<ListView>(android.R.id.list).also { it.measure(0, 0); it.layout(0, 0, 480, 4000) }
    }

    private fun code(icao: String) = Airport.Code.newInstance(icao, Airport.CodeType.ICAO)

    /** Runs the editor on the intent a screen started, with the given fields typed, then Done. */
    private fun edit(started: Intent, vararg fields: Pair<Int, String>): AirportEditActivity {
        assertEquals(AirportEditActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(AirportEditActivity::class.java, started).setup().get()
        for ((id, text) in fields) {
            // A coordinate is typed in its view's field, which keeps the focus until the next one takes it.
            val field = editor.findViewById<View>(id).let { it as? EditText ?: it.findViewById(R.id.location_coordinate) }
            field.requestFocus()
            field.setText(text)
        }
        // Done is pressed once, after every field is typed; a caller tells a saved airport from a
        // refused one by whether the editor is finishing.
        editor.actionBar!!.customView.findViewById<View>(R.id.editor_done).performClick()
        return editor
    }

    private fun clickPositive(activity: FragmentActivity, tag: String) {
        // The dialog fragment is only added once pending transactions run, so findFragmentByTag
        // could return null without this step.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the button posted to the main thread, such as the revert and its toast, before
        // the caller checks anything.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun searchingKsListsMatchesAndPickingOneReturnsItsCode() {
        val activity = openList()
        val list = activity.search("ks")
        // 11 is the number of airports the search "ks" matches in the airport data the app ships.
        assertEquals(11, list.adapter.count)
        // A row is built for every position and the one showing KSQL is picked, so the test does
        // not depend on the order of the matches.
        val picked = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as AirportListItemView }
                .first { it.airport.icao == "KSQL" }
        list.performItemClick(picked, 0, 0)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The pick comes back in the result as a parcelable Airport.Code under EXTRA_AIRPORT_CODE.
        val result = shadowOf(activity).resultIntent.getParcelableExtra<Airport.Code>(AirportListActivity.EXTRA_AIRPORT_CODE)
        assertEquals("KSQL", result!!.code)
        // The pick is now a recent airport, listed when the search is empty.
        val recent = openList().search("")
        assertEquals("KSQL", (recent.adapter.getView(0, null, recent) as AirportListItemView).airport.icao)
        // A typed "i" still matches on a device in a Turkish locale.
        val locale = Locale.getDefault()
        // In a Turkish locale the upper and lower cases of "i" differ from English, so case
        // folding with the default locale would miss "EIDW"; the finally restores the locale for
        // later tests.
        Locale.setDefault(Locale("tr"))
        try {
            assertEquals(1, openList().search("eidw").adapter.count)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun newUserAirportSavesAndIsFoundByItsCode() {
        val activity = openList()
        val list = activity.search("ZZZB")
        // ZZZB matches nothing, so the empty view shows and the add button is used instead.
        assertEquals(0, list.adapter.count)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_airports).visibility)
        activity.findViewById<View>(R.id.add_airport).performClick()

        val editor = edit(shadowOf(activity).nextStartedActivity,
                R.id.airport_icao to "ZZZB", R.id.airport_name to "Test Field", R.id.airport_elevation to "120",
                R.id.airport_lat to "33.40", R.id.airport_lng to "70.60")
        // A finishing editor means the save was accepted.
        assertTrue(editor.isFinishing)

        val saved = db.fetchAirportByCode(code("ZZZB"))!!
        assertEquals("Test Field", saved.name)
        assertEquals(33.40 to 70.60, saved.lat to saved.lng)
        assertEquals(120.0, saved.elevation, 0.0)
        // User airports are held to ids above 50000 here, and airportId takes the ICAO code.
        assertTrue(saved.id > 50000)
        assertEquals("ZZZB", saved.airportId)
        // The provider's list of airports holds only the one the user added, none of the bundled
        // ones.
        assertEquals(listOf("ZZZB"), Airport.listFromAndClose(LogbookProvider.getAllAirports(context)).map { it.icao })
        // The lower-case search still finds the upper-case code.
        assertEquals(1, openList().search("zzzb").adapter.count)
    }

    @Test
    fun codeConflictingWithAnotherAirportIsRefusedWithTheUsersMessage() {
        val activity = openList()
        activity.search("QQQQ")
        activity.findViewById<View>(R.id.add_airport).performClick()
        // Only an IATA code is typed, and SJC already belongs to a bundled airport.
        val editor = edit(shadowOf(activity).nextStartedActivity, R.id.airport_iata to "SJC")

        // The save is refused: the editor stays open and the toast names the code in conflict.
        assertFalse(editor.isFinishing)
        assertEquals("Another airport already has the IATA code SJC", ShadowToast.getTextOfLatestToast())
        // The bundled KSJC still owns SJC, and nothing was written as a user airport.
        assertEquals("KSJC", db.fetchAirportByCode(Airport.Code.newInstance("SJC", Airport.CodeType.IATA))!!.icao)
        assertTrue(Airport.listFromAndClose(LogbookProvider.getAllAirports(context)).isEmpty())
    }

    @Test
    fun editingABundledAirportReplacesItAndRevertRestoresIt() {
        val list = openList().search("KSMO")
        val row = list.adapter.getView(0, null, list)
        // The row's details control starts the info screen, which is then built from the intent
        // the list started.
        row.findViewById<View>(R.id.airport_details).performClick()
        val info = Robolectric.buildActivity(AirportInfoActivity::class.java,
                shadowOf(list.context as Activity).nextStartedActivity).setup().get()
        // The code line shows the ICAO and IATA codes separated by two spaces.
        assertEquals("KSMO  SMO", info.findViewById<android.widget.TextView>(R.id.airport_code).text.toString())
        shadowOf(info).clickMenuItem(R.id.menu_item_edit_airport)
        // The first save pairs a new name with the conflicting IATA code SJC, so it is refused as
        // in the test above.
        val editor = edit(shadowOf(info).nextStartedActivity, R.id.airport_name to "Santa Monica Renamed", R.id.airport_iata to "SJC")
        assertFalse(editor.isFinishing)
        // The refused save keeps the airport's id, so the retry still replaces the bundled airport.
        editor.findViewById<EditText>(R.id.airport_iata).apply { requestFocus(); setText("SMO") }
        editor.actionBar!!.customView.findViewById<View>(R.id.editor_done).performClick()
        assertTrue(editor.isFinishing)

        val edited = db.fetchAirportByCode(code("KSMO"))!!
        // The replacement keeps id 8, the bundled airport's id, instead of taking a new one, and
        // only one KSMO is listed afterwards.
        assertEquals(8L, edited.id)
        assertEquals("Santa Monica Renamed", edited.name)
        assertTrue(edited.replacesBundledAirport)
        assertEquals(1, openList().search("KSMO").adapter.count)

        val activity = openList()
        val rows = activity.search("KSMO")
        // A long click starts the action mode; true means the click was handled.
        assertTrue(activity.onItemLongClick(rows, rows.adapter.getView(0, null, rows), 0, 0))
        // The action mode is held in a private field, read by reflection so it can be passed to
        // onActionItemClicked.
        val mode = AirportListActivity::class.java.getDeclaredField("mActionMode").apply { isAccessible = true }
        activity.onActionItemClicked(mode.get(activity) as android.view.ActionMode, RoboMenuItem(R.id.menu_item_revert_airport))
        // Revert asks first; "revertUserAirport" is the tag of the dialog to confirm.
        clickPositive(activity, "revertUserAirport")

        assertEquals(context.getString(R.string.reverted_user_airport), ShadowToast.getTextOfLatestToast())
        val reverted = db.fetchAirportByCode(code("KSMO"))!!
        // After the revert the bundled name is back and the provider holds no user airport.
        assertEquals("Santa Monica Municipal", reverted.name)
        assertFalse(reverted.isUserAirport)
        assertTrue(Airport.listFromAndClose(LogbookProvider.getAllAirports(context)).isEmpty())
    }

    @Test
    fun notesTypedOnTheInfoScreenAreStored() {
        // The info screen is opened straight from an intent with the code and its type as extras,
        // without going through the list.
        val intent = Intent(context, AirportInfoActivity::class.java)
                .putExtra(AirportInfoActivity.EXTRA_AIRPORT_CODE, "KSFO")
                .putExtra(AirportInfoActivity.EXTRA_AIRPORT_CODE_TYPE, "ICAO")
        val controller = Robolectric.buildActivity(AirportInfoActivity::class.java, intent).setup()
        val info = controller.get()
        assertEquals("San Francisco International", info.findViewById<android.widget.TextView>(R.id.airport_name).text.toString())
        info.findViewById<EditText>(R.id.airport_notes).setText("Fog until noon")
        // Pausing and stopping the screen is what stores the typed notes before the check reads
        // them.
        controller.pause().stop()

        // The notes are read back by the key the test passes for KSFO; KSJC was never opened and
        // has no notes row.
        assertEquals("Fog until noon", LogbookProvider.findAirportNotes(context, "KSFO-SFO-SFO")!!.notes)
        assertNull(LogbookProvider.findAirportNotes(context, "KSJC-SJC-SJC"))
    }

    @Test
    fun pickedCodeReachesTheAirportField() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val field = com.obbevio.logbook.shared.fields.AirportFieldFragment()
        // commitNow attaches the field fragment at once, so requireView works on the next lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, field).commitNow()
        field.bind("From", null)
        field.requireView().findViewById<View>(R.id.field_value).performClick()

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AirportListActivity::class.java.name, started.intent.component!!.className)
        val picked = Intent().putExtra(AirportListActivity.EXTRA_AIRPORT_CODE, code("KSFO"))
        // A fake OK result carrying KSFO's code is delivered to the host, which passes it on to
        // the field.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, picked)
        assertEquals("KSFO", field.requireView().findViewById<android.widget.Button>(R.id.field_value).text.toString())
    }

    @Test
    fun newSchemaVersionRecopiesTheBundledAirportsAndKeepsUserAirports() {
        val activity = openList()
        activity.search("ZZZC")
        activity.findViewById<View>(R.id.add_airport).performClick()
        edit(shadowOf(activity).nextStartedActivity, R.id.airport_icao to "ZZZC")
        // airports.db lies in the app's files folder and is opened directly to change it behind
        // AirportsDb's back.
        val file = context.getFileStreamPath("airports.db")
        android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, 0).use {
            // After this the file reports schema version 41 and holds an altered name for KSFO, so
            // the next open sees an earlier schema.
            it.execSQL("UPDATE metadata SET value = ? WHERE key = ?", arrayOf("41", "schema version"))
            it.execSQL("UPDATE airports SET name = ? WHERE icao = ?", arrayOf("Stale", "KSFO"))
        }

        // Opening again recopies the bundled airports, so KSFO's name comes back, and keeps ZZZC
        // as a user airport; the new AirportsDb is closed at the end.
        AirportsDb.initialize(context)
        val upgraded = AirportsDb(context)
        assertEquals(42, upgraded.schemaVersion)
        assertEquals("San Francisco International", upgraded.fetchAirportByCode(code("KSFO"))!!.name)
        assertTrue(upgraded.fetchAirportByCode(code("ZZZC"))!!.isUserAirport)
        upgraded.close()
    }
}
