/*
 * Builds events exactly like its pilot certificate parent, then applies a TimePeriod(24, 3)
 * validity to the finished event through setValidPeriod.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event
import com.obbevio.logbook.util.TimePeriod

/** Event template. FAA CFI certificate. */
class FaaCfiCertificateTemplate(
    id: String,
    name: String
) : FaaPilotCertificateTemplate(
    id = id,
    name = name
) {

    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)
        setValidPeriod(event, TimePeriod(24, 3))
        return event
    }
}
