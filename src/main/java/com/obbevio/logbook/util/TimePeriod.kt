package com.obbevio.logbook.util

import java.util.Calendar
import java.util.TimeZone

/**
 * A span of calendar time, such as 90 days or 24 months. The unit is one of DAYS (1), WEEKS (2),
 * MONTHS (3) or YEARS (4).
 */
data class TimePeriod(val amount: Int, val unit: Int) {

    /**
     * The date moved on by this period, counted on the calendar of the zone, so the time of day
     * stays. A month added to Jan 31 gives the last day of February.
     */
    fun addTo(date: Long, tz: TimeZone): Long {
        val calendar = TimeUtil.createCalendar(date, tz)
        val field = when (unit) {
            DAYS -> Calendar.DAY_OF_MONTH
            // Adding weeks moves the date by 7 days each, across year ends too.
            WEEKS -> Calendar.WEEK_OF_YEAR
            MONTHS -> Calendar.MONTH
            YEARS -> Calendar.YEAR
            else -> throw IllegalStateException("Unknown time period unit: $unit")
        }
        // Calendar.add carries into larger fields, e.g. 14 months from March gives May of the next
        // year; a negative amount moves back.
        calendar.add(field, amount)
        return calendar.timeInMillis
    }

    companion object {
        const val DAYS = 1
        const val WEEKS = 2
        const val MONTHS = 3
        const val YEARS = 4
    }
}
