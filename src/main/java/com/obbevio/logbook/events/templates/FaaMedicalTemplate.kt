/*
 * Builds medical events whose validity period depends on the medical class and, for two of the
 * classes, on the pilot's age. It also sets a fixed warning threshold.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event
import com.obbevio.logbook.util.TimePeriod

class FaaMedicalTemplate(
        id : String,
        name : String
) : EventTemplate(
        id = id,
        type = "medical",
        name = name,
        description = null
) {
    /**
     * Only these two ids offer an age parameter, because only their validity depends on age.
     */
    override val availableParameters: List<EventTemplateParameter<*>> get() = when (id) {
        // First and third class medicals require pilot age
        "medical:class1", "medical:class3" ->
            listOf(EventTemplateParameters.PilotAge())
        else ->
            emptyList()
    }

    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // Set the basic description
        event.description = name

        // A missing age, or one without a value, counts as 0, so the shorter period for pilots 40
        // and over never applies unless an age is given.
        val pilotAge = parameters.filterIsInstance<EventTemplateParameters.PilotAge>().firstOrNull()?.value ?: 0

        // Set medical validity period (in months)
        val validityMonths = when (id) {
            "medical:class1" ->
                if (pilotAge < 40) 12 else 6
            "medical:class2" ->
                12
            "medical:class3" ->
                if (pilotAge < 40) 60 else 24
            else ->
                0
        }
        // An unrecognised id gives 0, so no validity period is set for it.
        if (validityMonths > 0) {
            setValidPeriod(event, TimePeriod(amount = validityMonths, unit = 3))
        }

        // Set lead time for alarms
        event.warningThreshold = 30

        return event
    }
}
