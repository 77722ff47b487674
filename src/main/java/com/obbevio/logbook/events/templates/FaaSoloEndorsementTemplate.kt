/*
 * Builds solo endorsements with the same description and placeholder filling as
 * `FaaEndorsementTemplate`, and adds a fixed validity period.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event
import com.obbevio.logbook.util.TimePeriod

class FaaSoloEndorsementTemplate(
        id: String,
        name: String,
        description: String
) : FaaEndorsementTemplate(id, name, description) {

    /**
     * The parent class builds the endorsement text first; only then is the fixed 90-day validity
     * period applied to the finished event.
     */
    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // Set the expiration time of the endorsement (90 days).
        setValidPeriod(event, TimePeriod(amount = 90, unit = 1))

        return event
    }
}
