package com.obbevio.logbook.currency

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.Totals
import org.json.JSONObject
import java.util.TimeZone

/**
 * Checks a currency's requirement groups against the flights up to the reference time. The
 * flights are totalled newest first, so a requirement is met from the flight at which its total
 * reaches the amount; it lapses one period after that flight, when the flight leaves the window.
 * A limit (type other than 0) is over when a group's totals within the period exceed it.
 */
class CurrencyChecker(
    private val context: Context,
    private val currency: Currency,
    private val referenceTime: Long,
    private val tz: TimeZone,
    private val calculator: Totals.Calculator
) {
    /**
     * One check per requirement group, in group order.
     */
    fun evaluate(): List<CurrencyCheck> {
        val groups = currency.requirementGroups
        val windowTotals = groups.map { LongArray(it.requirements.size) }
        val metAt = groups.map { arrayOfNulls<Long>(it.requirements.size) }
        for (flight in queryFlights()) {
            // The calculator accumulates, so after each flight the totals cover every flight from
            // the newest down to this one.
            calculator.addFlight(flight)
            val totals = calculator.totals
            groups.forEachIndexed { g, group ->
                val inWindow = group.period.addTo(flight.date, tz) > referenceTime
                group.requirements.forEachIndexed { r, requirement ->
                    if (!isEventProperty(requirement.property)) {
                        val total = getTotal(totals, requirement.property)
                        // Overwritten by each in-window flight, so it ends as the total through
                        // the oldest flight in the window.
                        if (inWindow) windowTotals[g][r] = total
                        // The newest flight at which the running total reaches the amount. With 1,
                        // 1 and 2 landings newest first and 3 needed, the totals are 1, 2, 4, so
                        // the requirement is met at the third flight.
                        if (metAt[g][r] == null && total >= requirement.value) metAt[g][r] = flight.date
                    }
                }
            }
        }
        groups.forEachIndexed { g, group ->
            group.requirements.forEachIndexed { r, requirement ->
                if (isEventProperty(requirement.property)) {
                    // Events count from the events table, not from flight totals.
                    val dates = queryEventDates(requirement.property.substring(EVENT_PREFIX.length))
                    windowTotals[g][r] = dates.count { group.period.addTo(it, tz) > referenceTime }.toLong()
                    // The value-th newest event; null when there are fewer events, or when value
                    // is 0.
                    metAt[g][r] = dates.getOrNull(requirement.value.toInt() - 1)
                }
            }
        }
        return groups.mapIndexed { g, group ->
            val totals = windowTotals[g].toList()
            when {
                // A group with no requirements can't be judged.
                group.requirements.isEmpty() -> CurrencyCheck(CurrencyCheck.STATUS_UNKNOWN, null, totals)
                currency.type != 0 -> {
                    // A total equal to the limit is still within it.
                    val over = group.requirements.indices.any { totals[it] > group.requirements[it].value }
                    CurrencyCheck(if (over) CurrencyCheck.STATUS_EXPIRED else CurrencyCheck.STATUS_CURRENT, null, totals)
                }
                else -> {
                    // Unmet if any requirement was never met. Otherwise it lapses at the earliest
                    // requirement lapse. For example, with a 90-day period, requirements met on
                    // days 80 and 70 give lapse on day 160.
                    val expiresAt = if (metAt[g].any { it == null }) null
                    else metAt[g].minOf { group.period.addTo(it!!, tz) }
                    // A lapse exactly at the reference time counts as expired.
                    val current = expiresAt != null && expiresAt > referenceTime
                    CurrencyCheck(if (current) CurrencyCheck.STATUS_CURRENT else CurrencyCheck.STATUS_EXPIRED, expiresAt, totals)
                }
            }
        }
    }

    private fun getTotal(totals: Totals, property: String): Long =
        if (FlightProperties.isDurationProperty(property)) totals.getDurationTotal(property)
        else totals.getTotal(property).toLong()

    /** The flights up to the reference time in the currency's aircraft, newest first. */
    private fun queryFlights(): List<Flight> {
        var selection = "date<=?"
        val args = mutableListOf(referenceTime.toString())
        // Maps filter keys to aircraft_models columns and skips missing or null keys. Each
        // argument is added as its "=?" is built, so the arguments stay in placeholder order. A
        // filter that isn't valid JSON throws out of evaluate.
        currency.flightFilter?.let { JSONObject(it) }?.let { filter ->
            val modelSelection = listOf("category" to "category", "class" to "class", "typeForRating" to "type_for_rating")
                .filter { filter.has(it.first) && !filter.isNull(it.first) }
                .map { args.add(filter.getString(it.first)); "${it.second}=?" }
            if (modelSelection.isNotEmpty()) {
                selection += " AND aircraft_type IN (SELECT model_id FROM aircraft_models WHERE " +
                        modelSelection.joinToString(" AND ") + ")"
            }
        }
        return Flight.listFromAndClose(context.contentResolver.query(LogbookProvider.getFlightsUri(),
            Flight.Columns.ALL, selection, args.toTypedArray(), "date DESC"))
    }

    /** The dates of the events of the type up to the reference time, newest first. */
    private fun queryEventDates(type: String): List<Long> {
        val dates = mutableListOf<Long>()
        context.contentResolver.query(LogbookProvider.getEventsUri(), arrayOf("date"),
            "type=? AND date<=? AND archived IS NOT 1", arrayOf(type, referenceTime.toString()), "date DESC")?.use {
            while (it.moveToNext()) dates.add(it.getLong(0))
        }
        return dates
    }

    companion object {
        /** Requirement properties on events are "event:" + the event type, e.g. a flight review. */
        private const val EVENT_PREFIX = "event:"

        private fun isEventProperty(property: String) = property.startsWith(EVENT_PREFIX)

        @JvmStatic
        fun hasEventPropertyRequirements(group: Currency.RequirementGroup) =
            group.requirements.any { isEventProperty(it.property) }
    }
}
