/*
 * Turns a template into an Event. buildEvent fills fixed defaults, stamps the template id, then
 * applies recognised parameters in list order over the date and aircraft fields. setValidPeriod
 * derives expiry from the event's date, so call it once that date is settled.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.Template
import com.obbevio.logbook.events.Event
import com.obbevio.logbook.util.TimePeriod
import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

open class EventTemplate(
    id: String?,
    val type: String?,
    name: String,
    description: String?,
) : Template(id, name, description) {

    /**
     * Empty by default; subclasses list the parameters their events need.
     */
    open val availableParameters: List<EventTemplateParameter<*>> = emptyList()

    open fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        return Event().apply {
            this.type = this@EventTemplate.type
            // Default date is today, normalised; a FlightDate or EventDate parameter replaces it.
            this.date = normalizeDate(TimeUtil.getNowMillis())

            this.warningThreshold = 14
            this.showAlert = true
            this.systemNotification = true
            this.template = this@EventTemplate.id

            // Parameters apply in order, so when both date types or both category types appear,
            // the later one wins.
            for (parameter in parameters) {
                if (parameter is EventTemplateParameters.FlightDate) {
                    this.date = normalizeDate(parameter.value)
                }

                if (parameter is EventTemplateParameters.EventDate) {
                    this.date = normalizeDate(parameter.value)
                }

                if (parameter is EventTemplateParameters.AircraftCategoryClass) {
                    // Null values are skipped, so they leave earlier or default fields unchanged
                    // instead of clearing them.
                    if (parameter.value != null) {
                        this.aircraftCategory = parameter.value?.category?.rawValue
                        this.aircraftClass = parameter.value?.class_?.rawValue
                    }
                }

                if (parameter is EventTemplateParameters.AircraftCategory) {
                    if (parameter.value != null) {
                        this.aircraftCategory = parameter.value?.rawValue
                    }
                }

                if (parameter is EventTemplateParameters.AircraftTypeForRating) {
                    if (parameter.value != null) {
                        this.aircraftTypeForRating = parameter.value
                    }
                }
            }
        }
    }

    /**
     * Expiry uses event.date at call time; changing the date afterwards leaves expiresAt stale
     * until this runs again.
     */
    fun setValidPeriod(event: Event, timePeriod: TimePeriod) {
        event.validPeriod = timePeriod
        event.expiresAt = timePeriod.addTo(event.date, TimeZone.getDefault())
    }
}
