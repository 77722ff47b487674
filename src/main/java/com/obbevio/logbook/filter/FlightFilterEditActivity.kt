package com.obbevio.logbook.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.FlightFilterEditActivityBinding
import com.obbevio.logbook.filter.view.AircraftFilterFragment
import com.obbevio.logbook.filter.view.CustomFieldsFilterFragment
import org.json.JSONObject

/**
 * Edits the flight list's filter, one expandable section per part; the aircraft and custom-fields
 * sections have editors. The result (always OK) carries the filter as JSON in EXTRA_FILTER.
 */
class FlightFilterEditActivity : FragmentActivity(), CustomFieldsFilterFragment.Listener,
        AircraftFilterFragment.Listener {
    private lateinit var views: FlightFilterEditActivityBinding
    private lateinit var filter: FlightFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = FlightFilterEditActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        views.flightFilterSummary.setOnCancelListener(null)

        // Saved state wins over the intent, so edits survive a recreation. With neither, editing
        // starts from an empty filter.
        val json = savedInstanceState?.getString(EXTRA_FILTER) ?: intent.getStringExtra(EXTRA_FILTER)
        filter = json?.let { FlightFilter.createFromJson(JSONObject(it)) } ?: FlightFilter.createEmptyFilter()

        // The fragments show the filter, so they get it before their views are made.
        val fragments = supportFragmentManager
        // After a recreation the fragment manager has restored the fragments. They are reused and
        // only get the newly parsed filter; they are added only on the first create.
        val customFields = fragments.findFragmentById(R.id.flight_filter_custom_fields) as CustomFieldsFilterFragment?
                ?: CustomFieldsFilterFragment()
        // Must come before the fragment's onViewCreated, which reads the filter.
        customFields.initializeFilter(filter.customFields)
        val aircraft = fragments.findFragmentById(R.id.flight_filter_aircraft) as AircraftFilterFragment?
                ?: AircraftFilterFragment()
        aircraft.initializeFilter(filter.aircraft)
        if (savedInstanceState == null) {
            fragments.beginTransaction()
                    .add(R.id.flight_filter_custom_fields, customFields)
                    .add(R.id.flight_filter_aircraft, aircraft)
                    .commit()
        }
        // Sets the result at once, so leaving without a change still returns the filter as it was
        // given.
        onFilterChanged()
    }

    /**
     * The fragments edit filter's own parts in place, so the passed filter need not be read.
     */
    override fun onCustomFieldsFilterChanged(filter: CustomFieldsFilter) = onFilterChanged()

    override fun onAircraftFilterChanged(filter: AircraftFilter) = onFilterChanged()

    private fun onFilterChanged() {
        views.flightFilterSummary.setDescription(filter.getDescription(this))
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILTER, filter.toJson().toString()))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_FILTER, filter.toJson().toString())
    }

    companion object {
        const val EXTRA_FILTER = "filter"

        fun buildIntent(context: Context, filter: FlightFilter): Intent =
                Intent(context, FlightFilterEditActivity::class.java)
                        .putExtra(EXTRA_FILTER, filter.toJson().toString())
    }
}
