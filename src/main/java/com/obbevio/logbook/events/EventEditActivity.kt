/*
 * Keeps one Event in memory while it is edited and writes it back only on save. The event comes
 * from saved state if there is one. Otherwise it comes from the intent: with ACTION_INSERT, the
 * event extra or a fresh event dated today's local midnight; else a query on the intent's data
 * URI. readViews copies the text fields into the event before signing, saving and saving state.
 * The date, period, alert, category, photo and signature listeners write to the event at once and
 * refresh their views. Saving diffs the event's files against the stored row, refreshes currency,
 * requests a sync and returns to the event list.
 */
package com.obbevio.logbook.events

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.EventEditActivityBinding
import com.obbevio.logbook.files.EntityFiles
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.notifications.AlertType
import com.obbevio.logbook.signature.InstructorSignatureActivity
import com.obbevio.logbook.signature.SignatureFragment
import com.obbevio.logbook.sync.SyncService
import com.obbevio.logbook.util.TimePeriod
import com.obbevio.logbook.util.TimeUtil
import com.obbevio.logbook.util.images.AddPhotoFragment
import com.obbevio.logbook.widget.AircraftCategoryClassFragment
import com.obbevio.logbook.widget.DatePickerDialogFragment
import com.obbevio.logbook.widget.TimePeriodPickerDialogFragment
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/**
 * The intent extra and the saved-state key share the text "event" but are used separately.
 */
private const val EXTRA_EVENT = "event"
private const val KEY_EVENT = "event"
private const val TAG_DATE = "date"
/**
 * Tags on the date picker tell onDateSet which date was picked.
 */
private const val TAG_LAST_VALID_DATE = "lastValidDate"
/**
 * 86,400,000 ms, the step from a picked last valid day's midnight to the expiry moment.
 */
private const val DAY_MILLIS = 24L * 60 * 60 * 1000
/**
 * Matched in onActivityResult to pick out the signature screen's result.
 */
private const val REQUEST_SIGNATURE = 1

/**
 * Edits an event: ACTION_INSERT with the "event" extra (a blank event without it) makes a new one;
 * otherwise the intent's data is the URI of the event to edit. Save writes it through
 * LogbookProvider and requests a sync.
 */
class EventEditActivity : FragmentActivity(), AircraftCategoryClassFragment.Listener,
        DatePickerDialogFragment.Listener, TimePeriodPickerDialogFragment.Listener, AddPhotoFragment.Listener,
        SignatureFragment.Listener {
    private lateinit var views: EventEditActivityBinding
    private lateinit var event: Event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes before the intent so edits survive recreation. If nothing loads, the
        // activity closes and returns before any view is inflated.
        event = savedInstanceState?.getParcelable(KEY_EVENT) ?: loadEvent() ?: run {
            finish()
            return
        }
        views = EventEditActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(if (event.isNew) R.string.event_new else R.string.event_edit)

        // Fragments are added only on first creation. After recreation the FragmentManager has
        // already restored them, so adding them again would stack duplicates.
        val categoryClass = if (savedInstanceState == null) {
            AircraftCategoryClassFragment.newInstance(true).also {
                supportFragmentManager.beginTransaction().add(R.id.event_aircraft_category_class, it).commitNow()
            }
        } else {
            supportFragmentManager.findFragmentById(R.id.event_aircraft_category_class) as AircraftCategoryClassFragment
        }
        categoryClass.bind(AircraftCategoryClass.forRawValues(event.aircraftCategory, event.aircraftClass))

        views.eventType.text = getTypeName(event.type)
        views.eventDescription.setText(event.description)
        views.eventNumber.setText(event.number)
        views.eventAircraftTypeForRating.setText(event.aircraftTypeForRating)
        views.eventWarningThreshold.setText(event.warningThreshold.toString())
        views.eventEndorsement.setText(event.endorsement)
        views.eventNotes.setText(event.notes)
        views.eventArchived.isChecked = event.archived
        views.eventArchivedHelp.text = getString(R.string.event_archived_help)
        views.eventAlert.setItems(AlertType.displayNames(this))
        // The spinner position is the AlertType ordinal in both directions, so displayNames must
        // list the types in enum order.
        views.eventAlert.setSelectedItemPos(event.alertType.ordinal)
        views.eventAlert.setListener { _, position, _ -> event.alertType = AlertType.values()[position] }

        views.eventDate.setOnClickListener { pickDate(event.date, TAG_DATE) }
        views.eventLastValidDate.setOnClickListener {
            // Without an expiry, the picker opens on the event's date.
            pickDate(Event.displayDate(event.expiresAt) ?: event.date, TAG_LAST_VALID_DATE)
        }
        // The period is cleared as well, so a later date change can't set a new expiry from it.
        views.eventClearLastValidDate.setOnClickListener {
            event.expiresAt = null
            event.validPeriod = null
            updateDates()
        }
        views.eventValidPeriod.setOnClickListener {
            // Offers 12 months when no period is set yet.
            TimePeriodPickerDialogFragment.newInstance(event.validPeriod ?: TimePeriod(12, TimePeriod.MONTHS))
                    .show(supportFragmentManager, null)
        }
        // Only the period goes; the expiry it set stays.
        views.eventClearValidPeriod.setOnClickListener {
            event.validPeriod = null
            updateDates()
        }
        views.eventClearFlight.setOnClickListener {
            event.flightRef = null
            updateDates()
        }
        // The flight can be shown or cleared here, but not chosen.
        views.eventFlight.isEnabled = false
        // The debug line is not offered on this screen.
        for (view in listOf(views.eventSignatureInfo, views.eventDebugInfo)) {
            view.visibility = View.GONE
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.event_add_photo, AddPhotoFragment.newInstance(R.layout.add_photo_button_fragment))
                    .add(R.id.event_signature, SignatureFragment())
                    .commitNow()
        }
        views.eventAddSignature.setOnClickListener {
            // readViews runs first so the hash covers text typed but not yet saved. The signature
            // screen gets the table, the id and the version 1 hash.
            readViews()
            startActivityForResult(InstructorSignatureActivity.buildIntent(this, Event.TABLE, event.id.toString(),
                    event.computeEntityHash(1)), REQUEST_SIGNATURE)
        }
        updateDates()
        updatePhoto()
        updateSignature()
    }

    /** Shows the event's photo, if it has one. */
    private fun updatePhoto() {
        // only is the single photo's id, or null.
        val fileId = event.photos.only
        views.eventPhotoContainer.visibility = if (fileId == null) View.GONE else View.VISIBLE
        views.eventPhoto.setImageDrawable(fileId?.let {
            // If the file is missing the drawable is null, and the container still shows.
            LogbookFiles.getInstance(this).fileForId(it).takeIf { file -> file.exists() }
                    ?.inputStream()?.use { input -> BitmapDrawable(resources, BitmapFactory.decodeStream(input)) }
        })
    }

    /** Shows the signature and hides the button to sign when the event is signed, and the other way round. */
    private fun updateSignature() {
        // getSignature also returns null for unreadable signature JSON, so such an event shows as
        // unsigned.
        val signed = event.signature != null
        views.eventSignature.visibility = if (signed) View.VISIBLE else View.GONE
        views.eventAddSignature.visibility = if (signed) View.GONE else View.VISIBLE
        if (signed) {
            (supportFragmentManager.findFragmentById(R.id.event_signature) as SignatureFragment).bind(event)
        }
    }

    override fun onImportingPhoto() {
        views.eventPhotoContainer.visibility = View.VISIBLE
        views.eventPhotoProgress.visibility = View.VISIBLE
    }

    /** The imported photo becomes a draft file, and replaces the event's photo. */
    override fun onPhotoImported(photoFile: File, thumbnailFilename: String) {
        views.eventPhotoProgress.visibility = View.GONE
        // The photo is stored as a draft file keyed by table and event id, and replaces the
        // previous photo in the event. save later works out which files to keep and delete.
        val file = LogbookFiles.getInstance(this).insertDraftFile(Event.TABLE, event.id.toString(),
                thumbnailFilename, photoFile)
        event.photos.only = file.id
        updatePhoto()
    }

    override fun onPhotoImportFailed(exception: Exception) {
        views.eventPhotoProgress.visibility = View.GONE
        updatePhoto()
        Toast.makeText(this, getString(R.string.generic_error, exception.message), Toast.LENGTH_LONG).show()
    }

    override fun onClearSignature() {
        event.setSignature(null)
        updateSignature()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the signature as it was.
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK && data != null) {
            InstructorSignatureActivity.getResult(data)?.let {
                event.setSignature(it)
                updateSignature()
            }
        }
    }

    /** The photo and the signature picture. */
    private fun filesOf(event: Event?) = EntityFiles().apply {
        event?.photos?.let { addAll(it) }
        event?.signature?.let { addAll(it.files) }
    }

    private fun loadEvent(): Event? {
        if (intent.action == Intent.ACTION_INSERT) {
            return intent.getParcelableExtra(EXTRA_EVENT) ?: Event().apply {
                // Today's local midnight.
                date = TimeUtil.getMidnight(TimeUtil.createCalendar(TimeUtil.getNowMillis(), TimeZone.getDefault()))
            }
        }
        val uri = intent.data ?: return null
        // Null if the URI matches no row, which closes the activity.
        return Event.listFromAndClose(contentResolver.query(uri, Event.Columns.ALL, null, null, null)).firstOrNull()
    }

    /**
     * Several stored type values share one display name. Null or any other value shows as custom.
     */
    private fun getTypeName(type: String?): String = getString(when (type) {
        "certificate" -> R.string.event_type_certificate
        "medical" -> R.string.event_type_medical
        "aircraft_rating", "instrument_rating", "instructor_rating" -> R.string.event_type_rating
        "endorsement", "flight_review", "faa_wings", "ipc" -> R.string.event_type_endorsement
        else -> R.string.event_type_custom
    })

    /** Shows the date, the valid period, the last valid date and the flight as they now are. */
    private fun updateDates() {
        val tz = TimeZone.getDefault()
        views.eventDate.text = TimeUtil.formatShortDate(event.date, tz)
        // No period leaves the text null, so the hint shows instead.
        views.eventValidPeriod.text = event.validPeriod?.let { formatPeriod(it) }
        views.eventValidPeriod.hint = getString(R.string.event_no_valid_period)
        views.eventLastValidDate.text = Event.displayDate(event.expiresAt)?.let { TimeUtil.formatShortDate(it, tz) }
        views.eventLastValidDate.hint = getString(R.string.event_status_no_expiry)
        views.eventFlight.text = if (event.flightRef == null) null else getString(R.string.event_flight_linked)
        views.eventFlight.hint = getString(R.string.event_no_flight)
    }

    private fun formatPeriod(period: TimePeriod): String = resources.getQuantityString(when (period.unit) {
        TimePeriod.DAYS -> R.plurals.time_period_days
        TimePeriod.WEEKS -> R.plurals.time_period_weeks
        TimePeriod.MONTHS -> R.plurals.time_period_months
        else -> R.plurals.time_period_years
    }, period.amount, period.amount)

    private fun pickDate(millis: Long, tag: String) {
        val calendar = TimeUtil.createCalendar(millis, TimeZone.getDefault())
        DatePickerDialogFragment.newInstance(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]).show(supportFragmentManager, tag)
    }

    /**
     * A new date moves the expiry on by the valid period; a new last valid date sets the expiry to
     * the start of the next day, and drops the period it no longer follows.
     */
    override fun onDateSet(dialog: DatePickerDialogFragment?, year: Int, month: Int, day: Int) {
        // Starting from epoch 0 and setting only year, month and day leaves a time of day behind,
        // which getMidnight drops.
        val calendar = TimeUtil.createCalendar(0, TimeZone.getDefault())
        calendar.set(year, month, day)
        val midnight = TimeUtil.getMidnight(calendar)
        if (dialog?.tag == TAG_LAST_VALID_DATE) {
            // For example, a last valid date of 1 March sets expiresAt to 1 March midnight plus
            // 86,400,000 ms, the start of 2 March, which displayDate shows as 1 March.
            event.expiresAt = midnight + DAY_MILLIS
            event.validPeriod = null
        } else {
            event.date = midnight
            // Without a period, the expiry stays where it was when the date moves.
            event.validPeriod?.let { event.expiresAt = it.addTo(midnight, TimeZone.getDefault()) }
        }
        updateDates()
    }

    /** A new valid period sets the expiry that far from the event's date. */
    override fun onTimePeriodSet(dialog: TimePeriodPickerDialogFragment, period: TimePeriod) {
        event.validPeriod = period
        // Measured from the event's current date, so a later date change moves the expiry again.
        event.expiresAt = period.addTo(event.date, TimeZone.getDefault())
        updateDates()
    }

    override fun onAircraftCategoryClassChanged(category: String?, class_: String?) {
        event.aircraftCategory = category
        event.aircraftClass = class_
    }

    private fun readViews() {
        // Blank text is stored as null. A threshold that isn't a whole number becomes 0.
        event.description = views.eventDescription.text.toString().ifBlank { null }
        event.number = views.eventNumber.text.toString().ifBlank { null }
        event.aircraftTypeForRating = views.eventAircraftTypeForRating.text.toString().ifBlank { null }
        event.warningThreshold = views.eventWarningThreshold.text.toString().toIntOrNull() ?: 0
        event.endorsement = views.eventEndorsement.text.toString().ifBlank { null }
        event.notes = views.eventNotes.text.toString().ifBlank { null }
        event.archived = views.eventArchived.isChecked
    }

    /** Saves the event; its new files are kept (to upload), the ones it no longer has deleted. */
    private fun save() {
        readViews()
        // The stored row's files are read before the write, since afterwards they would equal the
        // new ones. A new event has no stored files.
        val oldFiles = if (event.isNew) EntityFiles() else filesOf(Event.listFromAndClose(contentResolver.query(
                ContentUris.withAppendedId(LogbookProvider.getEventsUri(), event.id), Event.Columns.ALL, null, null, null)).firstOrNull())
        if (event.isNew) {
            LogbookProvider.insert(this, LogbookProvider.getEventsUri(), event)
        } else {
            LogbookProvider.update(this, ContentUris.withAppendedId(LogbookProvider.getEventsUri(), event.id), event)
        }
        // changesFrom compares the new files with the old ones. A null result skips the file
        // handling.
        filesOf(event).changesFrom(oldFiles)?.let { LogbookFiles.getInstance(this).handleFileChangesAfterEntitySaved(it) }
        com.obbevio.logbook.currency.CurrencyWorker.refreshAllCurrency(this)
        SyncService.requestSync(this)
        // CLEAR_TOP returns to an existing list screen and closes the activities above it.
        startActivity(Intent(this, EventListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // readViews runs first so typed text is in the parcelled event.
        readViews()
        outState.putParcelable(KEY_EVENT, event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.event_edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_item_save_event -> {
                save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
