/*
 * Lets the user create or change one flight and write it back. onCreate takes the flight from the
 * state retained by a previous instance or from loadFlight, then fills the form. The route lives
 * in the airports list, while the other edits stay in the views until readViews copies them into
 * the Flight. The airport list and the instructor signature screen answer through
 * onActivityResult, and pickingAirport remembers which route button asked. Save and the confirmed
 * delete both refresh currencies, request a sync and finish; save also compares the flight's files
 * with the stored copy and charges added total time to the free trial.
 */
package com.obbevio.logbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.airports.AirportCodeButton
import com.obbevio.logbook.airports.AirportListActivity
import com.obbevio.logbook.billing.LogbookPurchaseDb
import com.obbevio.logbook.currency.CurrencyWorker
import com.obbevio.logbook.databinding.DurationViewBinding
import com.obbevio.logbook.databinding.EditTextDialogFragmentBinding
import com.obbevio.logbook.databinding.FlightEditActivityBinding
import com.obbevio.logbook.databinding.FlightPhotoBinding
import com.obbevio.logbook.files.EntityFiles
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.flights.customfields.CustomFields
import com.obbevio.logbook.flights.customfields.FlightCustomFieldValueView
import com.obbevio.logbook.signature.InstructorSignatureActivity
import com.obbevio.logbook.signature.SignatureFragment
import com.obbevio.logbook.sync.SyncService
import com.obbevio.logbook.util.TimeUtil
import com.obbevio.logbook.util.images.AddPhotoFragment
import com.obbevio.logbook.widget.DatePickerDialogFragment
import com.obbevio.logbook.widget.MessageDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import java.util.TimeZone

/**
 * A missing extra reads as 0, which loadFlight treats as a new flight.
 */
private const val EXTRA_FLIGHT_ID = "flightId"
private const val REQUEST_AIRPORT = 1
private const val REQUEST_SIGNATURE = 2
private const val TAG_CONFIRM_DELETE = "confirmDelete"
/**
 * One hour in milliseconds, 3,600,000, used to turn decimal hours into milliseconds.
 */
private const val MILLIS_PER_HOUR = 60L * 60 * 1000

/**
 * The flight form: adds a flight (no "flightId" extra) or edits the flight with that id. It drives
 * the date, the route airports, the departure and arrival times, the durations, day and night
 * takeoffs and landings, the notes, the custom fields, the photos and the instructor signature;
 * save and delete go through LogbookProvider, then the currencies are checked and a sync is requested.
 */
class FlightEditActivity : FragmentActivity(), DatePickerDialogFragment.Listener,
        AirportCodeButton.OnSelectAirportListener, MessageDialogFragment.PositiveButtonListener,
        AddPhotoFragment.Listener, SignatureFragment.Listener {
    private lateinit var views: FlightEditActivityBinding
    private lateinit var flight: Flight
    private lateinit var settings: Settings
    /** The route in order: departure, waypoints, arrival; null for a button not picked yet. */
    private val airports = mutableListOf<Airport.Code?>()
    /**
     * Slot in airports whose airport-list result is pending, or -1 for none; it is retained so a
     * result arriving after a rotation still lands in the right slot.
     */
    private var pickingAirport = -1
    /**
     * Total duration of the flight when the form first opened, so save charges only what this edit
     * adds; e.g. 1:30 before and 2:30 after charges one hour to the trial.
     */
    private var loggedBefore = 0L

    /** What the form hands on to itself across a configuration change, as the user left it. */
    private class Retained(val flight: Flight, val airports: List<Airport.Code?>, val pickingAirport: Int,
            val loggedBefore: Long)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Non-null only when the activity is recreated after a configuration change; then its
         * flight, route and pending pick win over the database copy.
         */
        val retained = lastCustomNonConfigurationInstance as Retained?
        flight = retained?.flight ?: loadFlight() ?: run {
            finish()
            return
        }
        /**
         * Taken from the retained state so a rotation does not move the baseline to the already
         * edited total.
         */
        loggedBefore = retained?.loggedBefore ?: flight.getDurationLength("total")
        pickingAirport = retained?.pickingAirport ?: -1
        settings = Settings(this)
        views = FlightEditActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(if (flight.isNew) R.string.flight_new else R.string.flight_edit)

        views.editFlightDate.setOnClickListener {
            val calendar = TimeUtil.createCalendar(flight.date, TimeZone.getDefault())
            DatePickerDialogFragment.newInstance(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]).show(supportFragmentManager, "date")
        }
        showDate()

        /**
         * A retained route is used as is, including null slots not picked yet; otherwise the route
         * is rebuilt from the stored departure, waypoint JSON and arrival.
         */
        if (retained != null) {
            airports.addAll(retained.airports)
        } else {
            airports.add(Airport.Code.newInstance(flight.from_airport, flight.from_airport_code_type))
            val waypoints = flight.waypointAirportsAsJson
            for (i in 0 until waypoints.length()) {
                val waypoint = waypoints.getJSONObject(i)
                // Each waypoint is a JSON object with "code" and "type", the shape readViews
                // writes.
                airports.add(Airport.Code.newInstance(waypoint.optString("code", null), waypoint.optString("type", null)))
            }
            airports.add(Airport.Code.newInstance(flight.to_airport, flight.to_airport_code_type))
        }
        views.editFlightAddAirport.setOnClickListener {
            // Appends an empty slot and opens the picker for it at once; its button is the last
            // child because showAirports builds one child per slot, in order.
            airports.add(null)
            showAirports()
            onSelectAirport(views.editFlightAirportsContainer.getChildAt(airports.size - 1) as AirportCodeButton)
        }
        views.editFlightRemoveAirport.setOnClickListener {
            // Drops the last slot; with an empty route the click does nothing but redraw.
            if (airports.isNotEmpty()) airports.removeAt(airports.size - 1)
            showAirports()
        }
        showAirports()

        views.editFlightDepartTime.setLabel(R.string.flight_depart_time)
        views.editFlightDepartTime.setTime(flight.depart_time)
        views.editFlightArriveTime.setLabel(R.string.flight_arrive_time)
        views.editFlightArriveTime.setTime(flight.arrive_time)
        showDurations()
        views.editFlightTakeoffsDay.setValue(flight.takeoffs_day)
        views.editFlightTakeoffsNight.setValue(flight.takeoffs_night)
        views.editFlightLandingsDay.setValue(flight.landings_day)
        views.editFlightLandingsNight.setValue(flight.landings_night)
        views.editFlightNotes.setText(flight.notes)
        showCustomFields()

        views.editFlightSignatureInfo.visibility = View.GONE
        /**
         * The fragments are added only on first creation; after recreation the fragment manager
         * restores them, and adding them again would stack duplicates in the same containers.
         */
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.edit_flight_add_photo, AddPhotoFragment.newInstance(R.layout.add_photo_button_fragment))
                    .add(R.id.edit_flight_signature, SignatureFragment())
                    .commitNow()
        }
        views.editFlightAddSignature.setOnClickListener {
            // The views are copied into the flight first, so the hash sent to the signing screen
            // covers the values now on screen.
            readViews()
            startActivityForResult(InstructorSignatureActivity.buildIntent(this, Flight.TABLE, flight.id.toString(),
                    flight.computeEntityHash(1)), REQUEST_SIGNATURE)
        }
        showPhotos()
        showSignature()
    }

    override fun onRetainCustomNonConfigurationInstance(): Any {
        // The edits are read into the flight before it is handed on, because the new instance
        // fills its views from the flight and would otherwise lose unsaved input.
        readViews()
        return Retained(flight, airports.toList(), pickingAirport, loggedBefore)
    }

    /** One row per photo of the flight. */
    private fun showPhotos() {
        views.editFlightPhotos.removeAllViews()
        views.editFlightPhotosScrollview.visibility = if (flight.photos.size == 0) View.GONE else View.VISIBLE
        for (fileId in flight.photos.all) {
            // A photo whose file is missing still gets a row, with no image; the stream is closed
            // after decoding.
            FlightPhotoBinding.inflate(layoutInflater, views.editFlightPhotos, true).root.setImageDrawable(
                    LogbookFiles.getInstance(this).fileForId(fileId).takeIf { it.exists() }
                            ?.inputStream()?.use { BitmapDrawable(resources, BitmapFactory.decodeStream(it)) })
        }
    }

    /** Shows the signature and hides the button to sign when the flight is signed, and the other way round. */
    private fun showSignature() {
        val signed = flight.signature != null
        views.editFlightSignatureContainer.visibility = if (signed) View.VISIBLE else View.GONE
        views.editFlightAddSignature.visibility = if (signed) View.GONE else View.VISIBLE
        if (signed) {
            (supportFragmentManager.findFragmentById(R.id.edit_flight_signature) as SignatureFragment).bind(flight)
        }
    }

    /** The form has no progress view for photos; the row shows once the import is done. */
    override fun onImportingPhoto() {
    }

    /** The imported photo becomes a draft file, added to the flight's photos. */
    override fun onPhotoImported(photoFile: File, thumbnailFilename: String) {
        // The photo is registered as a draft file of this flight; save later compares the flight's
        // files with the stored ones and passes the changes on.
        val file = LogbookFiles.getInstance(this).insertDraftFile(Flight.TABLE, flight.id.toString(),
                thumbnailFilename, photoFile)
        flight.photos.add(file.id)
        showPhotos()
    }

    override fun onPhotoImportFailed(exception: Exception) {
        // Only a message is shown; the flight's photos are left as they were.
        Toast.makeText(this, getString(R.string.generic_error, exception.message), Toast.LENGTH_LONG).show()
    }

    override fun onClearSignature() {
        // The signature is dropped from the flight in memory only; the change is written when the
        // flight is saved.
        flight.setSignature(null)
        showSignature()
    }

    /** The photos and the signature picture. */
    private fun filesOf(flight: Flight?) = EntityFiles().apply {
        // A null flight, or one without photos or signature, adds nothing, giving an empty set.
        flight?.photos?.let { addAll(it) }
        flight?.signature?.let { addAll(it.files) }
    }

    private fun loadFlight(): Flight? {
        // An id of 0 means a new flight, dated at local midnight of today.
        val id = intent.getLongExtra(EXTRA_FLIGHT_ID, 0)
        if (id == 0L) {
            return Flight().apply {
                date = TimeUtil.getMidnight(TimeUtil.createCalendar(TimeUtil.getNowMillis(), TimeZone.getDefault()))
            }
        }
        // Null when no row has that id, which makes onCreate finish.
        return Flight.listFromAndClose(contentResolver.query(LogbookProvider.getFlightsUri(id),
                Flight.Columns.ALL, null, null, null)).firstOrNull()
    }

    private fun showDate() {
        views.editFlightDate.text = TimeUtil.formatShortDate(flight.date, TimeZone.getDefault())
        views.editFlightDepartTime.setDate(flight.date)
        views.editFlightArriveTime.setDate(flight.date)
    }

    override fun onDateSet(dialog: DatePickerDialogFragment?, year: Int, month: Int, day: Int) {
        // The calendar starts from time 0 in the device zone, so only the picked year, month and
        // day are set before midnight is taken.
        val calendar = TimeUtil.createCalendar(0, TimeZone.getDefault())
        calendar.set(year, month, day)
        flight.date = TimeUtil.getMidnight(calendar)
        showDate()
    }

    /** One AirportCodeButton per airport of the route; a tap picks it, its info icon opens its details. */
    private fun showAirports() {
        val container = views.editFlightAirportsContainer
        container.removeAllViews()
        airports.forEachIndexed { i, code ->
            container.addView(AirportCodeButton(this).apply {
                // The first slot is labelled departure, the last arrival and any between via; with
                // a single slot the index 0 case wins, so it reads as departure.
                setHint(when {
                    i == 0 -> R.string.flight_from
                    i == airports.size - 1 -> R.string.flight_to
                    else -> R.string.flight_via
                })
                setAirport(code)
                setOnSelectAirportListener(this@FlightEditActivity)
            })
        }
    }

    override fun onSelectAirport(button: AirportCodeButton) {
        // The button's position among the container's children equals its slot in airports, since
        // showAirports adds them in list order.
        pickingAirport = views.editFlightAirportsContainer.indexOfChild(button)
        startActivityForResult(Intent(this, AirportListActivity::class.java), REQUEST_AIRPORT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The bounds check drops a result whose slot was removed meanwhile; a cancelled pick
        // leaves the slot as it was, null if it was just added.
        if (requestCode == REQUEST_AIRPORT && resultCode == Activity.RESULT_OK && pickingAirport in airports.indices) {
            // A result without the extra sets the slot to null.
            airports[pickingAirport] = data?.getParcelableExtra(AirportListActivity.EXTRA_AIRPORT_CODE)
            showAirports()
        }
        if (requestCode == REQUEST_SIGNATURE && resultCode == Activity.RESULT_OK && data != null) {
            // A new signature replaces any earlier one and is shown through the signature
            // fragment.
            InstructorSignatureActivity.getResult(data)?.let {
                flight.setSignature(it)
                showSignature()
            }
        }
    }

    /** A row per enabled duration type and per type the flight logs; a tap on its length edits it. */
    private fun showDurations() {
        val durationTypes = DurationTypes.getInstance(this)
        views.editFlightDurations.removeAllViews()
        // Enabled types come first, then any other type the flight already logs, each once; a type
        // that was disabled after being logged still gets a row so it can be edited or removed.
        for (type in (durationTypes.enabledFields + flight.durations.keys).distinct()) {
            val row = LinearLayout(this)
            views.editFlightDurations.addView(row)
            val durationView = DurationViewBinding.inflate(layoutInflater, row)
            durationView.durationName.text = durationTypes.getName(type)
            // A type without a value shows a blank length.
            durationView.durationLength.text = if (flight.hasDuration(type)) {
                Duration.format(flight.getDurationLength(type), settings.durationFormat)
            } else null
            durationView.durationLength.setOnClickListener { editDuration(type) }
            durationView.removeDuration.setOnClickListener {
                // A length of 0 clears the duration; an enabled type keeps its row, now blank.
                flight.setDuration(type, 0)
                showDurations()
            }
        }
    }

    private fun editDuration(type: String) {
        val input = EditTextDialogFragmentBinding.inflate(layoutInflater)
        input.dialogEditText.hint = getString(R.string.duration_dialog_hint)
        if (flight.hasDuration(type)) {
            input.dialogEditText.setText(Duration.format(flight.getDurationLength(type), settings.durationFormat))
        }
        AlertDialog.Builder(this)
                .setTitle(DurationTypes.getInstance(this).getName(type))
                .setView(input.root)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    parseDuration(input.dialogEditText.text.toString())?.let {
                        flight.setDuration(type, it)
                        showDurations()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /** Milliseconds for "1:30" (hours and minutes) or "1.5" (hours); 0 for blank, null if unreadable. */
    private fun parseDuration(text: String): Long? {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return 0
        val parts = trimmed.split(":")
        return if (parts.size == 2) {
            // An empty hour part counts as 0, so ":45" gives 45 minutes.
            val hours = parts[0].ifEmpty { "0" }.toLongOrNull() ?: return null
            // Minutes must be 0 to 59, so "1:75" is refused, while "1:30" gives (60 + 30) × 60,000
            // = 5,400,000 ms.
            val minutes = parts[1].toLongOrNull()?.takeIf { it in 0..59 } ?: return null
            (hours * 60 + minutes) * 60 * 1000
        } else {
            // Any other text is read as decimal hours and must not be negative: "2.5" gives
            // 9,000,000 ms, "-2" is refused, and a text with two colons lands here and fails to
            // parse.
            trimmed.toBigDecimalOrNull()?.takeIf { it.signum() >= 0 }
                    ?.multiply(BigDecimal.valueOf(MILLIS_PER_HOUR))?.toLong()
        }
    }

    /** One FlightCustomFieldValueView per enabled custom field, as its type asks. */
    private fun showCustomFields() {
        val customFields = CustomFields.getInstance(this)
        views.editFlightCustomFields.visibility = if (customFields.enabledFields.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        for (field in customFields.enabledFields) {
            val view = FlightCustomFieldValueView(this)
            val name = customFields.getName(field)
            // The field's type picks the getter; any type other than bool, decimal and int is read
            // as a string.
            when (customFields.getType(field)) {
                PropertyType.BOOL -> view.bind(name, flight.customFields.getBool(field))
                PropertyType.DECIMAL -> view.bind(name, flight.customFields.getDecimal(field))
                PropertyType.INT -> view.bind(name, flight.customFields.getInt(field))
                else -> view.bind(name, flight.customFields.getString(field))
            }
            // Each change goes straight into the flight, so readViews has no step for custom
            // fields.
            view.setListener { _, value -> flight.customFields[field] = value }
            views.editFlightCustomFieldsContainer.addView(view)
        }
    }

    private fun readViews() {
        // Unpicked slots are dropped, so the first picked airport becomes departure, the last
        // arrival and those between waypoints; e.g. [KSFO, null, KLAX] saves KSFO to KLAX with no
        // waypoints, and a single picked airport leaves no arrival.
        val picked = airports.filterNotNull()
        flight.from_airport = picked.firstOrNull()?.code
        flight.from_airport_code_type = picked.firstOrNull()?.type?.name
        val to = if (picked.size > 1) picked.last() else null
        flight.to_airport = to?.code
        flight.to_airport_code_type = to?.type?.name
        // Waypoints are written as objects of "code" and the type name, the form onCreate reads
        // back.
        flight.setWaypointAirports(JSONArray(picked.drop(1).dropLast(1).map {
            JSONObject().put("code", it.code).put("type", it.type.name)
        }))
        flight.depart_time = views.editFlightDepartTime.time
        // The zone is recorded only for a set time, as the device's current zone; a time of 0
        // counts as unset.
        flight.depart_time_zone = if (flight.depart_time != 0L) TimeZone.getDefault().id else null
        flight.arrive_time = views.editFlightArriveTime.time
        flight.arrive_time_zone = if (flight.arrive_time != 0L) TimeZone.getDefault().id else null
        flight.takeoffs_day = views.editFlightTakeoffsDay.value
        flight.takeoffs_night = views.editFlightTakeoffsNight.value
        flight.landings_day = views.editFlightLandingsDay.value
        flight.landings_night = views.editFlightLandingsNight.value
        // Blank notes are stored as null.
        flight.notes = views.editFlightNotes.text.toString().ifBlank { null }
    }

    /**
     * Writes the flight; its new files are kept (to upload), the ones it no longer has deleted. The
     * time it adds goes into the free trial until the app is bought.
     */
    private fun save() {
        readViews()
        // The stored copy is read before writing so its files can be compared with the edited
        // ones; for a new flight loadFlight gives a fresh Flight.
        val oldFiles = filesOf(loadFlight())
        if (flight.isNew) {
            LogbookProvider.insert(this, LogbookProvider.getFlightsUri(), flight)
        } else {
            LogbookProvider.update(this, LogbookProvider.getFlightsUri(flight.id), flight)
        }
        // Only a non-null change set is handed to LogbookFiles.
        filesOf(flight).changesFrom(oldFiles)?.let { LogbookFiles.getInstance(this).handleFileChangesAfterEntitySaved(it) }
        val purchaseDb = LogbookPurchaseDb.getInstance(this)
        // Only an increase is charged: a total cut from 2:30 to 1:00 gives a negative value and
        // leaves the trial alone.
        val added = flight.getDurationLength("total") - loggedBefore
        if (purchaseDb.inFreeTrial() && added > 0) {
            purchaseDb.saveFreeTrial(purchaseDb.freeTrial.afterLogging(added))
        }
        CurrencyWorker.refreshAllCurrency(this)
        SyncService.requestSync(this)
        finish()
    }

    override fun onDialogPositiveButtonClick(dialog: DialogFragment) {
        if (dialog.tag == TAG_CONFIRM_DELETE) {
            // The row is deleted by the flight's uri; the currencies are then recomputed without
            // it.
            contentResolver.delete(LogbookProvider.getFlightsUri(flight.id), null, null)
            CurrencyWorker.refreshAllCurrency(this)
            SyncService.requestSync(this)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.flight_edit_menu, menu)
        // A flight not yet saved has nothing to delete.
        menu.findItem(R.id.menu_item_delete_flight).isVisible = !flight.isNew
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up leaves the form without saving.
                finish()
                true
            }
            R.id.menu_item_save_flight -> {
                save()
                true
            }
            R.id.menu_item_delete_flight -> {
                MessageDialogFragment.Builder(this)
                        .setMessage(R.string.confirm_delete_flight)
                        .setPositiveText(R.string.delete_button_label)
                        .setNegativeText(android.R.string.cancel)
                        .build()
                        .show(supportFragmentManager, TAG_CONFIRM_DELETE)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /** Opens the flight with that id, or a new flight for id 0. */
        @JvmStatic
        fun buildIntent(context: Context, flightId: Long): Intent =
                Intent(context, FlightEditActivity::class.java).putExtra(EXTRA_FLIGHT_ID, flightId)
    }
}
