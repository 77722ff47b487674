/*
 * Maps a timestamp to TimeUtil.getMidnight's result for its calendar in the default time zone.
 */
@file:JvmName("EventTemplateKt")

package com.obbevio.logbook.events.templates

import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

internal fun normalizeDate(date: Long): Long {
    val cal = TimeUtil.createCalendar(date, TimeZone.getDefault())
    return TimeUtil.getMidnight(cal)
}
