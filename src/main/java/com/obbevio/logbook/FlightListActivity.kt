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
import com.obbevio.logbook.currency.CurrencyListActivity
import com.obbevio.logbook.databinding.FlightListActivityBinding
import com.obbevio.logbook.databinding.FlightListItemViewBinding
import com.obbevio.logbook.databinding.FlightRowDateDurationBinding
import com.obbevio.logbook.databinding.FlightRowRouteExtraBinding
import com.obbevio.logbook.databinding.NavDrawerListItemBinding
import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

/**
 * The launcher: the logbook's flights, with the navigation drawer that reaches the other screens.
 */
class FlightListActivity : FragmentActivity() {
    private lateinit var views: FlightListActivityBinding
    private lateinit var settings: Settings
    private var flights: List<Flight> = emptyList()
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
                DrawerItem(getString(R.string.help_and_feedback), HelpAndFeedbackActivity::class.java),
                DrawerItem(getString(R.string.currency), CurrencyListActivity::class.java))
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
        views.list.adapter = flightsAdapter
        contentResolver.registerContentObserver(LogbookProvider.getFlightsUri(), false, flightsObserver)
        loadFlights()
    }

    /** The in-app alerts of the currencies and events, as the last check left them. */
    override fun onResume() {
        super.onResume()
        val alerts = settings.currencyAlerts + settings.eventAlerts
        views.flightsNotification.setMessage(alerts.joinToString("\n") { it.text })
        views.flightsNotification.visibility = if (alerts.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        contentResolver.unregisterContentObserver(flightsObserver)
        super.onDestroy()
    }

    /** Reads the logbook's flights, newest first. */
    private fun loadFlights() {
        flights = Flight.listFromAndClose(contentResolver.query(LogbookProvider.getFlightsUri(),
                Flight.Columns.ALL, null, null, "date DESC, depart_time DESC"))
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
}
