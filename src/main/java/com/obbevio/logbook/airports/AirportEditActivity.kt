/*
 * Shows an editor for one airport passed in the launching intent and sends every edit through an
 * AirportEditModel held by the ViewModelProvider. onCreate first copies the model's current values
 * into the text fields and check box, and only then attaches listeners that push each change back
 * into the model's setters. Type, country and time zone follow the model's LiveData instead, so
 * values picked in the spinner or in dialogs reach the screen through the model. The custom action
 * bar's Done button runs save, which checks the model and then either finishes or shows a toast,
 * and a send button shares the model's text summary.
 */
package com.obbevio.logbook.airports

import android.app.ActionBar
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obbevio.logbook.BuildConfig
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.AirportEditActivityBinding
import com.obbevio.logbook.databinding.EditorActionBarBinding
import com.obbevio.logbook.databinding.TimeZoneListBinding
import com.obbevio.logbook.databinding.TimeZoneListFilterBinding
import com.obbevio.logbook.databinding.TimeZoneListItemBinding
import com.obbevio.logbook.util.ViewUtil
import com.obbevio.logbook.widget.ListDialogFragment
import com.obbevio.logbook.widget.SpinnerButton
import com.obbevio.logbook.widget.TextWatcherAdapter
import java.util.Locale
import java.util.TimeZone

/**
 * Fragment tag of the country dialog; onListDialogItemSelected uses it to tell that dialog's picks
 * apart from those of any other list dialog.
 */
private const val TAG_COUNTRY = "country"

/**
 * Adds a user airport, or edits one (a copy of a bundled airport replaces it when saved), through
 * [AirportEditModel]. Done saves and closes; Revert closes without saving.
 */
class AirportEditActivity : FragmentActivity(), ListDialogFragment.Listener {

    private lateinit var views: AirportEditActivityBinding
    private lateinit var model: AirportEditModel
    /**
     * Enum order fixes the spinner positions: position i in the spinner is types[i], and indexOf
     * maps a model value back to its position.
     */
    private val types = AirportType.values()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = AirportEditActivityBinding.inflate(layoutInflater)
        setContentView(views.root)

        // Precondition: the intent must carry the airport under the key buildIntent uses; without
        // it the !! throws and the screen never opens.
        val airport: Airport = intent.getParcelableExtra(EXTRA_AIRPORT)!!
        // The provider keeps the model across configuration changes and calls the factory only
        // when none exists yet, so after a rotation the edited values survive and the intent's
        // airport is not read again.
        model = ViewModelProvider(this, AirportEditModelFactory(application, airport))
                .get(AirportEditModel::class.java)
        setUpActionBar()

        // Fields are filled before any listener is attached, so these setText calls do not echo
        // back into the model's setters.
        views.airportIcao.setText(model.icao.value)
        views.airportIata.setText(model.iata.value)
        views.airportFaaId.setText(model.faaId.value)
        views.airportName.setText(model.name.value)
        views.airportCity.setText(model.city.value)
        // Elevation is shown rounded to a whole number with a US locale, e.g. 1234.6 becomes
        // "1235"; a null elevation leaves the field empty.
        model.elevation.value?.let { views.airportElevation.setText(String.format(Locale.US, "%.0f", it)) }
        views.airportIsTowered.isChecked = model.isTowered.value == true
        onTextChanged(views.airportIcao) { model.setIcao(it) }
        onTextChanged(views.airportIata) { model.setIata(it) }
        onTextChanged(views.airportFaaId) { model.setFaaId(it) }
        onTextChanged(views.airportName) { model.setName(it) }
        onTextChanged(views.airportCity) { model.setCity(it) }
        // A null value or text that does not parse, e.g. "12a", is stored as 0.0.
        onTextChanged(views.airportElevation) { model.setElevation(it?.toDoubleOrNull() ?: 0.0) }
        views.airportIsTowered.setOnCheckedChangeListener { _, checked -> model.setIsTowered(checked) }

        // Relies on the model having a location from the start; its setters only ever replace it
        // with another Location.
        val location = model.location.value!!
        views.airportLat.bind(getString(R.string.airport_latitude), LocationCoordinateHemispheres.LATITUDES, location.latitude)
        views.airportLng.bind(getString(R.string.airport_longitude), LocationCoordinateHemispheres.LONGITUDES, location.longitude)
        // Coordinate edits go through setLatitude and setLongitude, which each rebuild the
        // location while keeping the other axis.
        views.airportLat.setListener(object : LocationCoordinateEditView.Listener {
            override fun onLocationCoordinateChange(value: Double) = model.setLatitude(value)
        })
        views.airportLng.setListener(object : LocationCoordinateEditView.Listener {
            override fun onLocationCoordinateChange(value: Double) = model.setLongitude(value)
        })

        views.airportType.setItems(types.map { it.getName() }.toTypedArray())
        views.airportType.setListener(SpinnerButton.Listener { _, position, _ -> model.setType(types[position]) })
        // The observer runs once with the current type when registered and again after every
        // change, keeping the spinner on the model's value; should setSelectedItemPos call the
        // listener, setType returns at once for the same type.
        model.type.observe(this) { views.airportType.setSelectedItemPos(types.indexOf(it)) }

        // A code that CountryCodes cannot name is shown as the raw code.
        model.countryCode.observe(this) { views.airportCountry.text = CountryCodes.getCountryName(it) ?: it }
        views.airportCountry.setOnClickListener { pickCountry() }
        model.timeZone.observe(this) { views.airportTimeZone.text = it.id }
        views.airportTimeZone.setOnClickListener { pickTimeZone() }

        // No map engine is in this build, so the map stays hidden.
        views.sendAirportInfo.setOnClickListener { sendAirportInfo() }
    }

    /**
     * With no action bar the method returns early, and the screen then has no Done or Revert
     * button.
     */
    private fun setUpActionBar() {
        val actionBar = actionBar ?: return
        // The mask turns on the custom view and turns off the title and home display in one call.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_HOME)
        actionBar.setCustomView(R.layout.editor_action_bar)
        val bar = EditorActionBarBinding.bind(actionBar.customView)
        bar.editorDone.setOnClickListener { save() }
        bar.editorRevert.setOnClickListener { finish() }
    }

    /**
     * Wraps TextWatcherAdapter so each field passes its edited text, as returned by
     * ViewUtil.getFieldValue, to one model setter after every change.
     */
    private fun onTextChanged(view: EditText, set: (String?) -> Unit) {
        view.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) = set(ViewUtil.getFieldValue(s))
        })
    }

    /** Saves the airport and closes; a refused save shows its message and stays open. */
    private fun save() {
        // The field still being edited commits its value as it loses focus.
        window.decorView.findFocus()?.clearFocus()
        // An unchanged airport closes without writing, even if it has no code.
        if (!model.hasChanges) {
            finish()
            return
        }
        // A changed airport needs at least one of ICAO, IATA or FAA ID before the model is asked
        // to save.
        if (!model.hasAtLeastOneCode) {
            Toast.makeText(this, R.string.airport_needs_code, Toast.LENGTH_LONG).show()
            return
        }
        try {
            model.save()
            logv("Saved airport")
            finish()
        } catch (e: RuntimeException) {
            // The model throws IllegalStateException carrying a ready message that names the
            // conflicting code; any other runtime failure gets the generic text with the airport
            // name, or an empty name when there is none.
            val message = if (e is IllegalStateException) e.message
                    else getString(R.string.save_failed, model.name.value ?: "")
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun pickCountry() {
        // Lists display names rather than codes, sorted alphabetically; ISO codes that
        // CountryCodes cannot name are left out.
        val names = Locale.getISOCountries().mapNotNull { CountryCodes.getCountryName(it) }.sorted()
        ListDialogFragment.newInstance(getString(R.string.airport_country), names.toTypedArray())
                .show(supportFragmentManager, TAG_COUNTRY)
    }

    override fun onListDialogItemSelected(dialog: DialogFragment, item: String, value: String?, which: Int) {
        if (dialog.tag == TAG_COUNTRY) {
            // The chosen name is mapped back to a code; a name that yields no code leaves the
            // country unchanged.
            CountryCodes.getCountryCode(item)?.let { model.setCountryCode(it) }
        }
    }

    /** A filterable list of the time zones named by region, e.g. "Europe/Paris". */
    private fun pickTimeZone() {
        // Keeps region-style IDs only, so for example "UTC" and "Etc/GMT+5" are not offered.
        val all = TimeZone.getAvailableIDs().filter { it.contains('/') && !it.startsWith("Etc/") }
        val filter = TimeZoneListFilterBinding.inflate(layoutInflater)
        val list = TimeZoneListBinding.inflate(layoutInflater)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(filter.root)
            addView(list.root)
        }
        // The dialog is created before the adapter so the pick callback can dismiss it; the time
        // zone label then updates through the model's observer.
        val dialog = AlertDialog.Builder(this).setTitle(R.string.airport_time_zone).setView(content).create()
        val adapter = TimeZoneAdapter(all) { id ->
            model.setTimeZone(TimeZone.getTimeZone(id))
            dialog.dismiss()
        }
        list.timeZoneList.layoutManager = LinearLayoutManager(this)
        list.timeZoneList.adapter = adapter
        filter.timeZoneFilter.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Matching is a case-insensitive substring test after trimming and turning spaces
                // into underscores, so "new york" finds "America/New_York"; each keystroke filters
                // the full list again, not the previous result.
                adapter.show(all.filter { it.contains(s.toString().trim().replace(' ', '_'), ignoreCase = true) })
            }
        })
        dialog.show()
    }

    /**
     * Holds the IDs currently shown; show swaps in a whole new list and rebinds every row.
     */
    private class TimeZoneAdapter(private var ids: List<String>, private val onPick: (String) -> Unit) :
            RecyclerView.Adapter<TimeZoneAdapter.Holder>() {
        class Holder(val row: TimeZoneListItemBinding) : RecyclerView.ViewHolder(row.root)

        fun show(ids: List<String>) {
            this.ids = ids
            notifyDataSetChanged()
        }

        override fun getItemCount() = ids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(TimeZoneListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val zone = TimeZone.getTimeZone(ids[position])
            // rawOffset is the standard offset in milliseconds, without daylight saving, turned
            // into minutes; e.g. -12600000 ms is -210 minutes, printed as "UTC-03:30" because
            // -210/60 is -3 and the absolute value of -210 % 60 is 30.
            val offset = zone.rawOffset / 60000
            // Only the last ID segment is shown as the place, e.g.
            // "America/Argentina/Buenos_Aires" gives "Buenos Aires".
            holder.row.timeZoneCityCountry.text = zone.id.substringAfterLast('/').replace('_', ' ')
            holder.row.timeZoneNameOffset.text = String.format(Locale.US, "%s (UTC%+03d:%02d)",
                    zone.id, offset / 60, Math.abs(offset % 60))
            holder.row.root.setOnClickListener { onPick(zone.id) }
        }
    }

    /**
     * Sends the model's plain-text summary through the system chooser, using the same string as
     * the subject and the chooser title.
     */
    private fun sendAirportInfo() {
        val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_airport_info))
                .putExtra(Intent.EXTRA_TEXT, model.airportInfoText())
        startActivity(Intent.createChooser(intent, getString(R.string.send_airport_info)))
    }

    companion object {
        private const val EXTRA_AIRPORT = "airport"
        private const val EXTRA_AIRPORT_CODE = "airportCode"

        /** The code the airport was opened by, when it came from the info screen. */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(context: Context, airport: Airport, code: Airport.Code? = null): Intent =
                Intent(context, AirportEditActivity::class.java)
                        .putExtra(EXTRA_AIRPORT, airport)
                        .putExtra(EXTRA_AIRPORT_CODE, code)
    }
}

/**
 * Verbose logging runs only when BuildConfig.LOGV is true.
 */
private fun logv(message: String) {
    if (BuildConfig.LOGV) Log.v("AirportEditActivity", message)
}
