/*
 * Lists the logbook's flights that pass the current filter, newest first, and reloads them
 * whenever the flights URI reports a change or the filter is edited or cleared. The filter lives
 * in flightFilter and travels as JSON, both to the filter editor and to every screen started from
 * the navigation drawer. A bar offers the purchase while the app is unbought. Tapping it goes
 * through buyApp, which either queries products at once or sets buyWhenStoreReady and connects,
 * letting billingListener carry on once the store reports a status. onCreate registers the
 * observer and starts both listeners, and onDestroy undoes each of these.
 */
package com.obbevio.logbook

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.SkuDetails
import com.obbevio.logbook.billing.LogbookBillingClient
import com.obbevio.logbook.billing.LogbookBillingClientListener
import com.obbevio.logbook.billing.LogbookProduct
import com.obbevio.logbook.billing.LogbookProductDetailsListener
import com.obbevio.logbook.billing.LogbookPurchaseDb
import com.obbevio.logbook.billing.LogbookPurchases
import com.obbevio.logbook.billing.LogbookPurchasesListener
import com.obbevio.logbook.billing.LogbookSale
import com.obbevio.logbook.billing.PurchasesDebug
import com.obbevio.logbook.currency.CurrencyListActivity
import com.obbevio.logbook.databinding.FlightListActivityBinding
import com.obbevio.logbook.databinding.FlightListItemViewBinding
import com.obbevio.logbook.databinding.FlightRowDateDurationBinding
import com.obbevio.logbook.databinding.FlightRowRouteExtraBinding
import com.obbevio.logbook.databinding.NavDrawerListItemBinding
import com.obbevio.logbook.filter.FlightFilter
import com.obbevio.logbook.filter.FlightFilterEditActivity
import com.obbevio.logbook.util.DebugSettings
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
    /**
     * The lazy delegate inflates the stub only on its first use in loadFlights, so it runs once
     * and only after views is bound in onCreate.
     */
    private val flightListHelp by lazy { views.flightListHelp.inflate() }
    private lateinit var purchases: LogbookPurchases
    private lateinit var billingClient: LogbookBillingClient
    private lateinit var purchasesListener: LogbookPurchasesListener
    /** Set when the user asked to buy the app before the store was connected. */
    private var buyWhenStoreReady = false

    /**
     * This acts only while buyWhenStoreReady is set. INITIALIZED and ERROR both clear the flag, so
     * a later status change cannot start a second purchase. Any other status leaves the flag
     * waiting.
     */
    private val billingListener = object : LogbookBillingClientListener(this) {
        override fun onBillingClientStatusChanged(status: LogbookBillingClient.Status) {
            if (!buyWhenStoreReady) return
            if (status == LogbookBillingClient.Status.INITIALIZED) {
                buyWhenStoreReady = false
                billingClient.queryProducts(productDetailsListener)
            } else if (status == LogbookBillingClient.Status.ERROR) {
                buyWhenStoreReady = false
                showStoreUnavailable()
            }
        }
    }

    private val productDetailsListener = object : LogbookProductDetailsListener {
        override fun onProductDetailsResponse(productDetails: Map<LogbookProduct, SkuDetails>) {
            // The on-sale product is chosen while the sale is active. If startPurchase returns
            // false, the user gets the store-unavailable toast, just as on a product query error.
            val product = if (LogbookSale.isActive()) LogbookProduct.APP_STANDARD_ON_SALE else LogbookProduct.APP_STANDARD
            if (!billingClient.startPurchase(this@FlightListActivity, product)) {
                showStoreUnavailable()
            }
        }

        override fun onProductDetailsError(message: String) {
            showStoreUnavailable()
        }
    }

    /**
     * The handler is on the main looper, so loadFlights, which touches views and the adapter, runs
     * on the main thread.
     */
    private val flightsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            loadFlights()
        }
    }

    /**
     * The adapter reads the flights field live, so loadFlights must call notifyDataSetChanged
     * after replacing the list. Item ids are flight ids.
     */
    private val flightsAdapter = object : BaseAdapter() {
        override fun getCount() = flights.size

        override fun getItem(position: Int) = flights[position]

        override fun getItemId(position: Int) = flights[position].id

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row gets both sub-layouts inflated into its root. A recycled convertView
            // already holds them, so bindFlight can bind into either kind of row.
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
                DrawerItem(getString(R.string.airports), com.obbevio.logbook.airports.AirportListActivity::class.java),
                DrawerItem(getString(R.string.events), com.obbevio.logbook.events.EventListActivity::class.java),
                DrawerItem(getString(R.string.currency), CurrencyListActivity::class.java),
                DrawerItem(getString(R.string.custom_fields), com.obbevio.logbook.flights.customfields.CustomFieldsActivity::class.java),
                DrawerItem(getString(R.string.export_pdf), com.obbevio.logbook.pdf.PdfFormatsActivity::class.java),
                DrawerItem(getString(R.string.backup_restore), com.obbevio.logbook.io.BackupRestoreActivity::class.java),
                DrawerItem(getString(R.string.sync), com.obbevio.logbook.sync.SyncStatusActivity::class.java),
                DrawerItem(getString(R.string.help_and_feedback), HelpAndFeedbackActivity::class.java))
        // getView is overridden, so ArrayAdapter never inflates the resource id 0. A recycled row
        // is re-bound rather than inflated again.
        views.navDrawerList.adapter = object : ArrayAdapter<DrawerItem>(this, 0, drawerItems) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = convertView?.let { NavDrawerListItemBinding.bind(it) }
                        ?: NavDrawerListItemBinding.inflate(layoutInflater, parent, false)
                row.root.text = drawerItems[position].label
                return row.root
            }
        }
        // Every drawer entry is started with the filter JSON. Screens that ignore the extra are
        // unaffected by it.
        views.navDrawerList.setOnItemClickListener { _, _, position, _ ->
            views.drawerLayout.closeDrawer(GravityCompat.START)
            // The flights' filter goes along, for the screens that take it (the PDF export).
            startActivity(Intent(this, drawerItems[position].activity)
                    .putExtra(FlightFilterEditActivity.EXTRA_FILTER, flightFilter.toJson().toString()))
        }

        // settings must be set before showProductNotification and onResume, since both read it.
        settings = Settings(this)
        views.filterSummary.setOnClickListener {
            startActivityForResult(FlightFilterEditActivity.buildIntent(this, flightFilter), REQUEST_EDIT_FILTER)
        }
        views.list.adapter = flightsAdapter
        views.list.setOnItemClickListener { _, _, position, _ ->
            startActivity(FlightEditActivity.buildIntent(this, flights[position].id))
        }
        // The flag false means only notifications on exactly this URI trigger a reload.
        // Registering before the first load means a change arriving afterwards still causes a
        // reload.
        contentResolver.registerContentObserver(LogbookProvider.getFlightsUri(), false, flightsObserver)
        loadFlights()

        // A debug purchases scenario, when one is set, replaces the purchase database with a
        // PurchasesDebug running that scenario.
        purchases = DebugSettings.getInstance(this).purchasesScenario
                ?.let { PurchasesDebug().apply { scenario = it } } ?: LogbookPurchaseDb.getInstance(this)
        billingClient = LogbookBillingClient.getInstance(this)
        purchasesListener = object : LogbookPurchasesListener(this) {
            override fun onPurchasesChanged(purchases: List<LogbookProduct>) = showProductNotification()

            override fun onFreeTrialChanged() = showProductNotification()
        }
        // purchases and billingClient are both assigned above, because the listeners' callbacks
        // and showProductNotification use them.
        purchasesListener.start()
        billingListener.start()
        showProductNotification()
    }

    /** The in-app alerts of the currencies and events, as the last check left them. */
    override fun onResume() {
        super.onResume()
        // Currency alerts come first, then event alerts, one per line. With no alerts at all, the
        // bar is hidden.
        val alerts = settings.currencyAlerts + settings.eventAlerts
        views.flightsNotification.setMessage(alerts.joinToString("\n") { it.text })
        views.flightsNotification.visibility = if (alerts.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        // The observer is removed here, so no reload fires into a destroyed activity.
        contentResolver.unregisterContentObserver(flightsObserver)
        purchasesListener.stop()
        billingListener.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val json = data?.getStringExtra(FlightFilterEditActivity.EXTRA_FILTER)
        // Only an OK result from the filter editor that carries the extra replaces the filter. A
        // cancelled edit keeps the old filter and list.
        if (requestCode == REQUEST_EDIT_FILTER && resultCode == Activity.RESULT_OK && json != null) {
            flightFilter = FlightFilter.createFromJson(JSONObject(json))
            loadFlights()
        }
    }

    /**
     * Shows the hours left of the free trial, or that it has ended, until the app is bought; a tap
     * starts the purchase.
     */
    private fun showProductNotification() {
        // Once the app is bought, the bar is hidden and none of the trial text is built.
        if (purchases.findAppPurchase() != null) {
            views.productNotification.visibility = View.GONE
            return
        }
        val freeTrial = purchases.freeTrial
        val message = if (freeTrial.hasTimeRemaining()) {
            getString(R.string.free_trial_time_left, Duration.format(freeTrial.millisRemaining, settings.durationFormat))
        } else {
            getString(R.string.free_trial_ended)
        }
        // Every call re-shows the bar with a freshly computed message. This is how the purchases
        // listener and addFlight refresh the remaining time.
        views.productNotification.show(message) { buyApp() }
    }

    /** Queries the store's products and starts the purchase, connecting to the store first if needed. */
    private fun buyApp() {
        // When the client is already connected, products are queried straight away. Otherwise the
        // purchase resumes in billingListener after initialize reports a status.
        if (billingClient.isInitialized) {
            billingClient.queryProducts(productDetailsListener)
        } else {
            buyWhenStoreReady = true
            billingClient.initialize()
        }
    }

    private fun showStoreUnavailable() {
        Toast.makeText(this, R.string.store_unavailable, Toast.LENGTH_SHORT).show()
    }

    /** Reads the logbook's flights that pass the filter, newest first, and describes the filter. */
    private fun loadFlights() {
        // The filter is read once into a local, so the query and the summary describe the same
        // filter.
        val filter = flightFilter
        // Flights on the same date are ordered by departure time, latest first, so the newest
        // flight heads the list.
        flights = filter.findFlights(this, "date DESC, depart_time DESC")
        views.filterSummary.setDescription(if (filter.isEmpty) getString(R.string.filter_flights) else filter.getDescription(this))
        // An empty filter shows the prompt text with no cancel action. Cancelling a non-empty
        // filter resets it to empty and reloads every flight.
        views.filterSummary.setOnCancelListener(if (filter.isEmpty) null else View.OnClickListener {
            flightFilter = FlightFilter.createEmptyFilter()
            loadFlights()
        })
        flightsAdapter.notifyDataSetChanged()
        // The help view is shown only when no flight passes the filter.
        flightListHelp.visibility = if (flights.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Shows the flight's date, total time, route and aircraft in its row. */
    private fun bindFlight(row: View, flight: Flight) {
        val dateAndDuration = FlightRowDateDurationBinding.bind(row)
        // A flight with no departure time zone is dated in the device's default zone.
        val timeZone = TimeZone.getTimeZone(flight.depart_time_zone ?: TimeZone.getDefault().id)
        dateAndDuration.flightDate.text = TimeUtil.formatShortDate(flight.date, timeZone)
        dateAndDuration.duration.text = Duration.format(
                flight.getDurationLength("total"), settings.durationFormat)
        val routeAndExtra = FlightRowRouteExtraBinding.bind(row)
        // Null airports are dropped before joining. Only "EGLL" gives "EGLL" with no dash, and
        // both null give an empty text. The aircraft line below works the same way.
        routeAndExtra.route.text = listOfNotNull(flight.from_airport, flight.to_airport).joinToString(" – ")
        routeAndExtra.flightExtra.text = listOfNotNull(flight.aircraft_ident, flight.aircraft_model).joinToString(" · ")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.flight_list_menu, menu)
        return true
    }

    /** A new flight, unless the free trial has run out and the app isn't bought. */
    private fun addFlight() {
        // When logging is refused, the bar is refreshed to show the trial has ended, along with a
        // long toast.
        if (purchases.canUserLogNewFlight()) {
            startActivity(FlightEditActivity.buildIntent(this, 0))
        } else {
            showProductNotification()
            Toast.makeText(this, R.string.free_trial_ended, Toast.LENGTH_LONG).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_flight) {
            addFlight()
            return true
        }
        // The up button, enabled in onCreate, opens the drawer when it is closed and closes it
        // when it is open.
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
        /**
         * This request code is what onActivityResult checks to recognise a returning filter edit.
         */
        private const val REQUEST_EDIT_FILTER = 1
    }
}
