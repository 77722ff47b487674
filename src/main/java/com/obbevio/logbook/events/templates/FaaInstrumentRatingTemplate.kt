/*
 * Builds instrument rating events that offer an aircraft category parameter and use the chosen
 * category as the description.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event

class FaaInstrumentRatingTemplate(
    id: String,
    name: String,
) : EventTemplate(
    id = id,
    type = "instrument_rating",
    name = name,
    description = null,
) {
    /**
     * Built as a new list on every access, holding only the aircraft category parameter.
     */
    override val availableParameters: List<EventTemplateParameter<*>> get() = listOf(
        EventTemplateParameters.AircraftCategory(),
    )

    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // If no category is set, the description keeps whatever value the base class gave it.
        event.aircraftCategory?.let {
            // Set event description to reflect the aircraft category you're qualified to fly
            event.description = event.aircraftCategory
        }
        return event
    }
}
