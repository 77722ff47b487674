package com.obbevio.logbook

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.databinding.FlightListActivityBinding
import com.obbevio.logbook.databinding.FlightListItemViewBinding
import com.obbevio.logbook.databinding.FlightRowDateDurationBinding
import com.obbevio.logbook.databinding.FlightRowRouteExtraBinding
import com.obbevio.logbook.databinding.NavDrawerListItemBinding
import com.obbevio.logbook.filter.FlightFilter
import com.obbevio.logbook.filter.FlightFilterEditActivity
import com.obbevio.logbook.util.TimeUtil
import org.json.JSONObject
import java.util.TimeZone

/**
 * The launcher: the logbook's flights, with the navigation drawer that reaches the other screens.
 */
class FlightListActivity : FragmentActivity() {
    private lateinit var views: FlightListActivityBinding
    private lateinit var settings: Settings
    private var flights: List<Flight> = emptyList()
    private var flightFilter = FlightFilter.createEmptyFilter()
    private val flightListHelp by lazy { views.flightListHelp.inflate() }

    private val flightsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            loadFlights()
        }
    }

    private val flightsAdapter = object : BaseAdapter() {
        override fun getCount() = flights.size

        override fun getItem(position: Int) = flights[position]

        override fun getItemId(position: Int) = flights[position].id

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = convertView ?: FlightListItemViewBinding.inflate(layoutInflater, parent, false).root.also {
                FlightRowDateDurationBinding.inflate(layoutInflater, it)
                FlightRowRouteExtraBinding.inflate(layoutInflater, it)
            }
            bindFlight(row, flights[position])
            return row
        }
    }

    /** A row of the navigation drawer and the screen it starts. */
    private class DrawerItem(val label: String, val activity: Class<out Activity>) {
        override fun toString() = label
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = FlightListActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val drawerItems = listOf(
                DrawerItem(getString(R.string.events), com.obbevio.logbook.events.EventListActivity::class.java),
                DrawerItem(getString(R.string.help_and_feedback), HelpAndFeedbackActivity::class.java))
        views.navDrawerList.adapter = object : ArrayAdapter<DrawerItem>(this, 0, drawerItems) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = convertView?.let { NavDrawerListItemBinding.bind(it) }
                        ?: NavDrawerListItemBinding.inflate(layoutInflater, parent, false)
                row.root.text = drawerItems[position].label
                return row.root
            }
        }
        views.navDrawerList.setOnItemClickListener { _, _, position, _ ->
            views.drawerLayout.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, drawerItems[position].activity))
        }

        settings = Settings(this)
        views.filterSummary.setOnClickListener {
            startActivityForResult(FlightFilterEditActivity.buildIntent(this, flightFilter), REQUEST_EDIT_FILTER)
        }
        views.list.adapter = flightsAdapter
        contentResolver.registerContentObserver(LogbookProvider.getFlightsUri(), false, flightsObserver)
        loadFlights()
    }

    override fun onDestroy() {
        contentResolver.unregisterContentObserver(flightsObserver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val json = data?.getStringExtra(FlightFilterEditActivity.EXTRA_FILTER)
        if (requestCode == REQUEST_EDIT_FILTER && resultCode == Activity.RESULT_OK && json != null) {
            flightFilter = FlightFilter.createFromJson(JSONObject(json))
            loadFlights()
        }
    }

    /** Reads the logbook's flights that pass the filter, newest first, and describes the filter. */
    private fun loadFlights() {
        val filter = flightFilter
        val selection = filter.getSelection(this)
        flights = Flight.listFromAndClose(contentResolver.query(
                LogbookProvider.getFlightsUri(filter.joinAircraftTable(), filter.joinAircraftModelsTable()),
                Flight.Columns.ALL.map { "flights.$it" }.toTypedArray(), selection.selection,
                selection.selectionArgs, "date DESC, depart_time DESC"))
        if (filter.requiresPostQueryFilter()) {
            flights = flights.filter { filter.passesPostQueryFilter(this, it) }
        }
        views.filterSummary.setDescription(if (filter.isEmpty) getString(R.string.filter_flights) else filter.getDescription(this))
        views.filterSummary.setOnCancelListener(if (filter.isEmpty) null else View.OnClickListener {
            flightFilter = FlightFilter.createEmptyFilter()
            loadFlights()
        })
        flightsAdapter.notifyDataSetChanged()
        flightListHelp.visibility = if (flights.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Shows the flight's date, total time, route and aircraft in its row. */
    private fun bindFlight(row: View, flight: Flight) {
        val dateAndDuration = FlightRowDateDurationBinding.bind(row)
        val timeZone = TimeZone.getTimeZone(flight.depart_time_zone ?: TimeZone.getDefault().id)
        dateAndDuration.flightDate.text = TimeUtil.formatShortDate(flight.date, timeZone)
        dateAndDuration.duration.text = Duration.format(
                flight.getDurationLength("total"), settings.durationFormat)
        val routeAndExtra = FlightRowRouteExtraBinding.bind(row)
        routeAndExtra.route.text = listOfNotNull(flight.from_airport, flight.to_airport).joinToString(" – ")
        routeAndExtra.flightExtra.text = listOfNotNull(flight.aircraft_ident, flight.aircraft_model).joinToString(" · ")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (views.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                views.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                views.drawerLayout.openDrawer(GravityCompat.START)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val REQUEST_EDIT_FILTER = 1
    }
}
