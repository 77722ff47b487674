/*
 * Holds a millisecond date, defaulting to creation time, and renders it as a short date in the
 * default time zone.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

abstract class DateTemplateParameter(override var value: Long = TimeUtil.getNowMillis()) :
    EndorsementTemplateParameter<Long> {

    override val endorsementValue: String
        get() = TimeUtil.formatShortDate(value, TimeZone.getDefault()).toString()
}
