/*
 * Exercises currency tracking end to end under Robolectric. Flights, events and currency
 * definitions are written through LogbookProvider, and each is then checked in one of three ways:
 * directly with a CurrencyChecker, through CurrencyWorker, or by driving the list, template,
 * parameter and editor activities with shadow clicks. Every offset and expiry is computed from one
 * `now` read per test instance, so the expected values agree with the checker's inputs. Each test
 * starts from resetSingletons. UI steps idle the main looper before asserting, so that work posted
 * by a click has finished.
 */
package com.obbevio.logbook.currency

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.obbevio.logbook.AircraftCategory
import com.obbevio.logbook.AircraftClass
import com.obbevio.logbook.AircraftModel
import com.obbevio.logbook.DurationTypes
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.Settings
import com.obbevio.logbook.Totals
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.util.TimePeriod
import com.obbevio.logbook.widget.SpinnerButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CurrencyTest {
    private val context = RuntimeEnvironment.getApplication()
    private val tz = TimeZone.getDefault()
    /**
     * Read once, so daysAgo(n) and check(currency, now) share the same base. A second clock read
     * could shift expiry comparisons by a few milliseconds.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = resetSingletons()

    /**
     * Subtracts whole 24-hour blocks, not calendar days. For example, daysAgo(40) is now minus
     * 3,456,000,000 ms, unlike TimePeriod.addTo, which works on the calendar in a time zone.
     */
    private fun daysAgo(days: Int) = now - TimeUnit.DAYS.toMillis(days.toLong())

    /**
     * Sets only the date, model and day landings; every other flight field keeps its Flight
     * default.
     */
    private fun addFlight(date: Long, model: String, landings: Int) = LogbookProvider.insert(context,
        LogbookProvider.getFlightsUri(), Flight().apply { this.date = date; aircraft_model = model; landings_day = landings })

    /**
     * Builds a currency that requires 3 day landings within a 90-day period, limited to flights in
     * the "Airplane" category. The alerts flag sets both showAlert and systemNotification, so one
     * argument switches in-app and system alerts together.
     */
    private fun landingsCurrency(name: String, alerts: Boolean) = Currency().apply {
        this.name = name
        showAlert = alerts
        systemNotification = alerts
        flightFilter = """{"category":"Airplane"}"""
        requirementGroups.add(Currency.RequirementGroup(TimePeriod(90, TimePeriod.DAYS)).apply {
            requirements.add(Currency.Requirement(FlightProperties.LANDINGS_DAY, 3))
        })
    }

    /**
     * Evaluates one currency at a chosen moment with a Totals.Calculator built from the app's
     * properties, duration types and duration format. single() fails unless the currency yields
     * exactly one check result.
     */
    private fun check(currency: Currency, at: Long) = CurrencyChecker(context, currency, at, tz,
        Totals.Calculator(FlightProperties.withAutoDistance(context), DurationTypes.getInstance(context),
            Settings(context).durationFormat, true)).evaluate().single()

    @Test
    fun threeLandingsIn90DaysLapseWhenTheOldestLeavesTheWindow() {
        // The flight filter matches on category, so each model must be registered with its
        // category before flights that use it are inserted. The glider model exists only to show
        // exclusion.
        for ((id, category) in listOf("C172" to "Airplane", "ASK21" to "Glider")) {
            LogbookProvider.insert(context, LogbookProvider.getAircraftModelsUri(),
                AircraftModel().apply { modelId = id; this.category = category })
        }
        // Three single-landing airplane flights, at 40, 20 and 10 days ago, make exactly the 3
        // required. The oldest of them therefore decides when the currency lapses.
        addFlight(daysAgo(40), "C172", 1)
        addFlight(daysAgo(20), "C172", 1)
        addFlight(daysAgo(10), "C172", 1)
        addFlight(daysAgo(5), "ASK21", 2) // another category: not counted
        val currency = landingsCurrency("Landings", true)

        val current = check(currency, now)
        assertEquals(CurrencyCheck.STATUS_CURRENT, current.status)
        // The expected lapse is 90 calendar days after the oldest flight, about 50 days from now.
        // This is computed with the same TimePeriod arithmetic in the same time zone as the
        // checker.
        val lapse = TimePeriod(90, TimePeriod.DAYS).addTo(daysAgo(40), tz)
        assertEquals(lapse, current.expiresAt)
        assertEquals(listOf(3L), current.totals)

        // Checked at exactly the lapse instant, only the flights from 20 and 10 days ago count, so
        // the total is 2 and the status is expired. This pins the boundary: the oldest flight is
        // already outside the window at that moment.
        val lapsed = check(currency, lapse)
        assertEquals(CurrencyCheck.STATUS_EXPIRED, lapsed.status)
        assertEquals(listOf(2L), lapsed.totals)

        // Never met: no lapse date.
        val before = check(currency, daysAgo(15))
        // At 15 days ago only the 40- and 20-day flights exist, which is 2 landings.
        assertEquals(CurrencyCheck.STATUS_EXPIRED, before.status)
        assertNull(before.expiresAt)
    }

    @Test
    fun flightReviewEventKeepsTheNoParameterTemplateCurrent() {
        // A raw row with only type and date, 100 days old, inserted without going through an Event
        // object.
        context.contentResolver.insert(LogbookProvider.getEventsUri(),
            ContentValues().apply { put("type", "flight_review"); put("date", daysAgo(100)) })
        val currencies = Currencies.getInstance(context)
        // The !! fails the test at once if the template id is unknown. Default
        // CurrencyTemplateValues are used, since this template takes no parameters.
        val currency = currencies.createFromTemplate(currencies.findTemplate("faa_flight_review")!!,
            Currencies.CurrencyTemplateValues())
        // The first group depends on an event property, so it is satisfied by the flight review
        // event and needs no flights.
        assertTrue(CurrencyChecker.hasEventPropertyRequirements(currency.requirementGroups[0]))
        val check = check(currency, now)
        assertEquals(CurrencyCheck.STATUS_CURRENT, check.status)
        // The expiry is 24 calendar months after the event date, in the test's default time zone.
        assertEquals(TimePeriod(24, TimePeriod.MONTHS).addTo(daysAgo(100), tz), check.expiresAt)
    }

    @Test
    fun templateThroughParametersScreenIsSavedAndListedWithItsStatus() {
        // Navigation matches the drawer label against the currency string resource. If no row
        // matches, first throws NoSuchElementException.
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        val row = (0 until drawer.adapter.count).first { drawer.adapter.getItem(it).toString() == context.getString(R.string.currency) }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        // Robolectric records started intents but does not launch them, so each next screen is
        // built by hand from the intent the previous activity started.
        val list = Robolectric.buildActivity(CurrencyListActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()

        shadowOf(list).clickMenuItem(R.id.menu_item_add_currency)
        val add = Robolectric.buildActivity(CurrencyAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val template = add.findViewById<android.view.ViewGroup>(R.id.template_categories)
        // findText returns the parent of the matching label, which is the clickable template row.
        findText(template, context.getString(R.string.currency_template_passenger_day)).performClick()

        val params = Robolectric.buildActivity(CurrencyTemplateParametersActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        // Calls the category and class callback directly instead of going through a picker. The
        // class chosen here shows up in the saved name checked below.
        params.onAircraftCategoryClassChanged(AircraftCategory.AIRPLANE.rawValue, AircraftClass.ASEL.rawValue)
        shadowOf(params).clickMenuItem(R.id.menu_item_create_currency)
        val insert = shadowOf(params).nextStartedActivity
        // The parameters screen hands over an ACTION_INSERT intent, so the editor treats the
        // currency as new.
        assertEquals(Intent.ACTION_INSERT, insert.action)

        val edit = Robolectric.buildActivity(CurrencyEditActivity::class.java, insert).setup().get()
        shadowOf(edit).clickMenuItem(R.id.menu_item_save_currency)
        // Lets the save and the list reload posted to the main looper finish. The list activity
        // built earlier is reused and must already show the new row.
        shadowOf(Looper.getMainLooper()).idle()

        val listView = list.findViewById<ListView>(android.R.id.list)
        assertEquals(1, listView.adapter.count)
        val item = listView.adapter.getView(0, null, listView)
        assertEquals("Passengers by day (ASEL)", item.findViewById<TextView>(R.id.currency_name).text.toString())
        // No flights exist, so the listed status is the not-met label.
        assertEquals(context.getString(R.string.currency_status_not_met),
            item.findViewById<TextView>(R.id.currency_status_label).text.toString())
    }

    /**
     * Searches depth first and returns from the whole function on the first match. A miss inside a
     * child group throws NoSuchElementException, which runCatching swallows so the search moves on
     * to the next sibling. Only the outermost call lets the exception escape.
     */
    private fun findText(root: android.view.ViewGroup, text: String): android.view.View {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is TextView && child.text.toString() == text) return child.parent as android.view.View
            if (child is android.view.ViewGroup) runCatching { return findText(child, text) }
        }
        throw NoSuchElementException(text)
    }

    @Test
    fun workerNotifiesOfALapsedCurrencyOnlyWhenAlertsAreOn() {
        // Both currencies are the same except for their alert flags, and there are no flights, so
        // neither is met.
        LogbookProvider.insert(context, LogbookProvider.getCurrencyUri(), landingsCurrency("Alerting", true))
        LogbookProvider.insert(context, LogbookProvider.getCurrencyUri(), landingsCurrency("Silent", false))
        context.contentResolver.insert(LogbookProvider.getEventsUri(), ContentValues().apply {
            // A medical event that expired 35 days ago and has both of its alert flags on.
            put("type", "medical"); put("date", daysAgo(400)); put("expires_at", daysAgo(35))
            put("show_alert", 1); put("system_notification", 1)
        })
        // Refreshes every currency and event, then idles the looper so that posted notification
        // work is done.
        CurrencyWorker.refreshAllCurrency(context)
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).activeNotifications
        // Exactly one currency and one event notification appear; the silent currency posts none.
        // Sorting the tags makes the order irrelevant.
        assertEquals(listOf("currency", "event"), notifications.map { it.tag }.sorted())
        assertEquals("Alerting", shadowOf(notifications.first { it.tag == "currency" }.notification).contentTitle.toString())
        // A freshly built launcher reads the stored alerts into its banner. The first line names
        // the alerting currency.
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val alert = launcher.findViewById<android.view.View>(R.id.flights_notification)
        assertEquals(android.view.View.VISIBLE, alert.visibility)
        assertEquals(context.getString(R.string.currency_alert_expired, "Alerting"),
            alert.findViewById<TextView>(R.id.notification_message).text.lines().first())
    }

    @Test
    fun editorChangesAGroupsPeriodAndAddsARequirement() {
        // The flight has 3 day landings, 1 hold and 2 hours of total time (7,200,000 ms) and is 50
        // days old. It sets no model or category.
        LogbookProvider.insert(context, LogbookProvider.getFlightsUri(),
            Flight().apply { date = daysAgo(50); landings_day = 3; holds = 1; setDuration("total", 7_200_000L) })
        // Passes a currency extra with ACTION_INSERT. The flight filter is cleared so that the
        // flight above counts.
        val edit = Robolectric.buildActivity(CurrencyEditActivity::class.java, Intent(Intent.ACTION_INSERT)
            .putExtra("currency", landingsCurrency("Landings", false).apply { flightFilter = null })).setup().get()

        // The period picker opens as a dialog. The value 2 with the units selection gives the 2
        // months asserted below.
        edit.findViewById<android.view.View>(R.id.currency_requirements_time_period).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val period = ShadowDialog.getLatestDialog() as AlertDialog
        period.findViewById<EditText>(R.id.time_period_picker_value).setText("2")
        period.findViewById<SpinnerButton>(R.id.time_period_picker_units).selectedItemPos = 2 // months
        period.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        edit.findViewById<android.view.View>(R.id.currency_add_requirement).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val properties = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the last property in the dialog, which the next assertion confirms is holds. Its
        // row becomes index 1, after the landings row.
        shadowOf(properties).clickOnItem(properties.listView.adapter.count - 1)
        assertEquals(context.getString(R.string.currency_property_holds), shadowOf(properties).items.last())
        val rows = edit.findViewById<android.view.ViewGroup>(R.id.currency_requirements)
        rows.getChildAt(1).findViewById<EditText>(R.id.currency_requirement_value).setText("1")
        // A duration, typed in hours.
        edit.findViewById<android.view.View>(R.id.currency_add_requirement).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Item 0 adds the duration requirement, which the saved list below shows is total time.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        // 1.5 hours is stored as 5,400,000 ms (1.5 × 3,600,000), the value asserted below.
        rows.getChildAt(2).findViewById<EditText>(R.id.currency_requirement_decimal_value).setText("1.5")
        shadowOf(edit).clickMenuItem(R.id.menu_item_save_currency)
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the first saved currency row back. use closes the cursor even if the constructor
        // throws.
        val saved = LogbookProvider.getAllCurrencies(context).use { it.moveToFirst(); Currency(it) }
        val group = saved.requirementGroups.single()
        assertEquals(TimePeriod(2, TimePeriod.MONTHS), group.period)
        assertEquals(listOf(FlightProperties.LANDINGS_DAY to 3L, FlightProperties.HOLDS to 1L,
            FlightProperties.getDurationProperty("total") to 5_400_000L),
            group.requirements.map { it.property to it.value })
        // Saving also stores the check results. A 50-day-old flight inside a 2-month period is
        // current until 2 months after its date, with totals in requirement order.
        val check = saved.lastCheckResults.single()
        assertEquals(CurrencyCheck.STATUS_CURRENT, check.status)
        assertEquals(TimePeriod(2, TimePeriod.MONTHS).addTo(daysAgo(50), tz), check.expiresAt)
        assertEquals(listOf(3L, 1L, 7_200_000L), check.totals)

        // Edited as the list opens it, to 1 month: the saved currency is checked again and lapsed.
        val reopened = Robolectric.buildActivity(CurrencyEditActivity::class.java, Intent(Intent.ACTION_EDIT)
            .putExtra("currency", saved)).setup().get()
        // Shortening the period to 1 month leaves the 50-day-old flight outside it. Saving
        // recomputes the stored result, which becomes expired.
        reopened.findViewById<android.view.View>(R.id.currency_requirements_time_period).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            findViewById<EditText>(R.id.time_period_picker_value).setText("1")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(reopened).clickMenuItem(R.id.menu_item_save_currency)
        shadowOf(Looper.getMainLooper()).idle()
        val edited = LogbookProvider.getAllCurrencies(context).use { it.moveToFirst(); Currency(it) }
        assertEquals(CurrencyCheck.STATUS_EXPIRED, edited.lastCheckResults.single().status)
    }

    @Test
    fun templateWithoutParametersOpensItsCurrencyAtOnce() {
        // This template has no parameters, so during setup the screen starts the editor with the
        // built currency and finishes itself.
        val params = Robolectric.buildActivity(CurrencyTemplateParametersActivity::class.java,
            CurrencyTemplateParametersActivity.newIntent(context, "faa_flight_review")).setup().get()
        val started = shadowOf(params).nextStartedActivity
        assertEquals(CurrencyEditActivity::class.java.name, started.component!!.className)
        assertEquals("Flight review", started.getParcelableExtra<Currency>("currency")!!.name)
        // Back from the editor returns to the templates, not to an empty parameters screen.
        assertTrue(params.isFinishing)
    }
}
