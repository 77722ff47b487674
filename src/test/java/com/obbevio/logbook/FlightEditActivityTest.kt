/*
 * Drives FlightEditActivity under Robolectric, opened from FlightListActivity or from its own
 * intent, and checks what reaches the database. The helpers click through the form as a user
 * would: airports come back as faked airport-list results, durations go through the alert dialog,
 * and a photo is a real PNG whose import is awaited by idling the main looper. addFlight saves one
 * flight that the edit and signature tests reopen with editFirst.
 */
package com.obbevio.logbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.airports.AirportListActivity
import com.obbevio.logbook.billing.LogbookFreeTrial
import com.obbevio.logbook.billing.LogbookPurchaseDb
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.flights.customfields.CustomFields
import com.obbevio.logbook.signature.InstructorSignature
import com.obbevio.logbook.signature.VersionedEntityHash
import com.obbevio.logbook.sync.FileSyncStatus
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlightEditActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hour = 60L * 60 * 1000

    @Before
    fun setUp() {
        resetSingletons()
    }

    /**
     * setup takes the list through create, start and resume, so its menu and list are ready.
     */
    private fun launcher() = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()

    private fun form(intent: Intent) = Robolectric.buildActivity(FlightEditActivity::class.java, intent).setup()

    private fun flights() = Flight.listFromAndClose(context.contentResolver.query(LogbookProvider.getFlightsUri(),
            Flight.Columns.ALL, null, null, null))

    /** Adds a route airport through the airport list, as its result comes back. */
    private fun addAirport(form: FlightEditActivity, code: String) {
        form.findViewById<View>(R.id.edit_flight_add_airport).performClick()
        // The add button both appends a slot and starts the airport list, so the next started
        // activity is that pick.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(AirportListActivity::class.java.name, pick.intent.component!!.className)
        // The extra key "airportCode" has to equal AirportListActivity.EXTRA_AIRPORT_CODE for the
        // form to read the code.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra("airportCode", Airport.Code.newInstance(code, Airport.CodeType.ICAO)))
    }

    private fun row(form: FlightEditActivity, id: Int, index: Int) =
            (form.findViewById<ViewGroup>(id).getChildAt(index) as ViewGroup)

    private fun setTotal(form: FlightEditActivity, text: String) {
        // Row 0 is taken as the total; the assertions on total time rely on it coming first.
        row(form, R.id.edit_flight_durations, 0).findViewById<View>(R.id.duration_length).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.dialog_edit_text).setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the dialog's click and the rebuilt duration rows settle before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks an image from the library through the form's add-photo button, and waits for its import. */
    private fun addPhoto(form: FlightEditActivity) {
        (form.findViewById<View>(R.id.edit_flight_add_photo) as ViewGroup).getChildAt(0).performClick()
        val chooser = shadowOf(form).nextStartedActivityForResult
        val picked = File(context.cacheDir, "picked.png")
        // Writes a 40 by 30 PNG to the cache, whose file uri is returned as the chooser's result.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The row appears only once the import is done, so the loop idles the main looper every 10
        // ms for at most ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (form.findViewById<ViewGroup>(R.id.edit_flight_photos).childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, form.findViewById<ViewGroup>(R.id.edit_flight_photos).childCount)
    }

    /** Opens the launcher's first flight in the form. */
    private fun editFirst(launcher: FlightListActivity): ActivityController<FlightEditActivity> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = launcher.findViewById<ListView>(android.R.id.list)
        // Clicking row 0 asks the list to open that flight; the started intent then builds the
        // form.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        return form(shadowOf(launcher).nextStartedActivity)
    }

    /** A new flight from the launcher's add action, with two airports, landings, 1:30 total, a custom field and a photo. */
    private fun addFlight(): FlightListActivity {
        // The string field must exist before the form opens, since showCustomFields builds its
        // views only in onCreate.
        val field = CustomFields.getInstance(context).addField("Tail", PropertyType.STRING)!!
        val launcher = launcher()
        shadowOf(launcher).clickMenuItem(R.id.menu_item_add_flight)
        val form = form(shadowOf(launcher).nextStartedActivity).get()
        // A new flight starts with a departure and an arrival slot; removing both empties the
        // route so the two picks become from and to.
        form.findViewById<View>(R.id.edit_flight_remove_airport).performClick()
        form.findViewById<View>(R.id.edit_flight_remove_airport).performClick()
        addAirport(form, "KSFO")
        addAirport(form, "KLAX")
        // Laid out, each code reads on one line
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val codes = form.findViewById<ViewGroup>(R.id.edit_flight_airports_container)
        // A line count of 1 for each code means neither wraps at this width.
        assertEquals(listOf(1, 1), (0 until codes.childCount).map { codes.getChildAt(it).findViewById<TextView>(R.id.airport_code).lineCount })
        // One tap on the day-landings increment gives 1 landing.
        form.findViewById<View>(R.id.edit_flight_landings_day).findViewById<View>(R.id.increment).performClick()
        setTotal(form, "1:30")
        row(form, R.id.edit_flight_custom_fields_container, 0)
                .findViewById<EditText>(R.id.custom_field_string_value).setText("N123")
        addPhoto(form)
        shadowOf(form).clickMenuItem(R.id.menu_item_save_flight)
        // single fails unless the save wrote exactly one flight.
        val flight = flights().single()
        assertEquals(field, flight.customFields.getAllNonEmpty().keys.single())
        return launcher
    }

    @Test
    fun newFlightSavesAndShowsInTheLauncherWithItsRoute() {
        val launcher = addFlight()
        val flight = flights().single()
        // Two airports give no waypoints, which reads back as a null column.
        assertEquals(listOf("KSFO", "ICAO", null, "KLAX", "ICAO"), listOf(flight.from_airport,
                flight.from_airport_code_type, flight.waypoint_airports, flight.to_airport, flight.to_airport_code_type))
        assertEquals(1, flight.landings_day)
        assertEquals(90 * 60 * 1000L, flight.getDurationLength("total"))
        assertEquals("N123", flight.customFields.getAllNonEmpty().values.single().description)
        // The photo's file left draft, to be uploaded
        assertEquals(FileSyncStatus.NEED_TO_UPLOAD, LogbookFiles.getInstance(context).findFile(flight.photos.only!!)!!.fileSyncStatus)
        // The time went into the free trial
        assertEquals(90 * 60 * 1000L, LogbookPurchaseDb.getInstance(context).freeTrial.millisLogged)

        shadowOf(Looper.getMainLooper()).idle()
        val list = launcher.findViewById<ListView>(android.R.id.list)
        val row = list.adapter.getView(0, null, list)
        assertEquals("KSFO – KLAX", row.findViewById<TextView>(R.id.route).text.toString())
    }

    @Test
    fun editingTheFlightFromTheLauncherUpdatesIt() {
        val controller = editFirst(addFlight())
        var form = controller.get()
        form.findViewById<EditText>(R.id.edit_flight_notes).setText("Touch and goes")
        // 2.5 hours against the 1:30 the flight had when opened adds one hour.
        setTotal(form, "2.5")
        // The screen turns while the airport list is open: the edits and the picked airport carry over.
        form.findViewById<View>(R.id.edit_flight_add_airport).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        // recreate goes through onRetainCustomNonConfigurationInstance, so pickingAirport, the
        // notes and the total reach the new instance before the result arrives.
        form = controller.recreate().get()
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra("airportCode", Airport.Code.newInstance("KSBA", Airport.CodeType.ICAO)))
        shadowOf(form).clickMenuItem(R.id.menu_item_save_flight)

        val flight = flights().single()
        assertEquals("Touch and goes", flight.notes)
        // Landings were not touched by this edit and keep their saved value.
        assertEquals(1, flight.landings_day)
        // The former arrival is now a waypoint, in the {"code","type"} form
        assertEquals("KSBA", flight.to_airport)
        val waypoint = JSONArray(flight.waypoint_airports).getJSONObject(0)
        assertEquals("KLAX ICAO", waypoint.getString("code") + " " + waypoint.getString("type"))
        // Only the hour added by the edit went into the free trial
        assertEquals(150 * 60 * 1000L, LogbookPurchaseDb.getInstance(context).freeTrial.millisLogged)
    }

    @Test
    fun aSignedFlightsSignatureBecomesInvalidOnceItsSignedFieldsChange() {
        val launcher = addFlight()
        var form = editFirst(launcher).get()
        form.findViewById<View>(R.id.edit_flight_add_signature).performClick()
        val sign = shadowOf(form).nextStartedActivityForResult.intent
        // The hash matches the stored flight's because the form copied its unchanged views into
        // the flight before starting the signing screen.
        val hash = sign.getParcelableExtra<VersionedEntityHash>("entityHash")!!
        assertEquals(flights().single().computeEntityHash(1).hash, hash.hash)
        val signature = InstructorSignature(hash).apply {
            instructorName = "Jo Reyes"; instructorEmail = "jo@example.com"
            instructorCertificateNumber = "CFI 1"; instructorCertificateExpiresDate = 2_000_000_000_000L
            this.signature = 42L
        }
        // The returned signature is set on the flight, which hides the sign button.
        shadowOf(form).receiveResult(sign, Activity.RESULT_OK, Intent().putExtra("instructorSignature", signature))
        assertEquals(View.GONE, form.findViewById<View>(R.id.edit_flight_add_signature).visibility)
        // Notes are not signed
        form.findViewById<EditText>(R.id.edit_flight_notes).setText("Signed off")
        shadowOf(form).clickMenuItem(R.id.menu_item_save_flight)
        // Still valid, since only the notes changed.
        assertTrue(flights().single().validateSignature())

        form = editFirst(launcher).get()
        assertEquals("Jo Reyes", form.findViewById<TextView>(R.id.instructor_name).text.toString())
        assertEquals(View.GONE, form.findViewById<View>(R.id.signature_invalidated).visibility)
        // Changing the total from 1:30 to 2:00 changes the signed fields, so the saved signature
        // no longer validates.
        setTotal(form, "2:00")
        shadowOf(form).clickMenuItem(R.id.menu_item_save_flight)
        assertFalse(flights().single().validateSignature())
        form = editFirst(launcher).get()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.signature_invalidated).visibility)
    }

    @Test
    fun unreadableDurationIsRefusedAndRemoveClearsIt() {
        // Id 0 opens a new flight directly, without the launcher.
        val form = form(FlightEditActivity.buildIntent(context, 0)).get()
        setTotal(form, "1:30")
        // "1:75" fails the minute range and "-2" fails the sign check; neither replaces 1:30.
        setTotal(form, "1:75")
        setTotal(form, "-2")
        val length = row(form, R.id.edit_flight_durations, 0).findViewById<TextView>(R.id.duration_length)
        assertEquals("1:30", length.text.toString())
        // Remove sets the length to 0; the total row stays, now blank.
        row(form, R.id.edit_flight_durations, 0).findViewById<View>(R.id.remove_duration).performClick()
        assertEquals("", row(form, R.id.edit_flight_durations, 0).findViewById<TextView>(R.id.duration_length).text.toString())
    }

    @Test
    fun newFlightIsRefusedWhenTheTrialIsUsedUpAndNothingBought() {
        // With the trial used up and nothing bought, the launcher does not start the form at all.
        LogbookPurchaseDb.getInstance(context).saveFreeTrial(LogbookFreeTrial.CONSUMED_TRIAL)
        val launcher = launcher()
        shadowOf(launcher).clickMenuItem(R.id.menu_item_add_flight)
        assertNull(shadowOf(launcher).nextStartedActivity)
        assertEquals(context.getString(R.string.free_trial_ended), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.product_notification).visibility)
    }
}
