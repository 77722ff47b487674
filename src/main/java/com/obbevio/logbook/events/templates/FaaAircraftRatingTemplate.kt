/*
 * Builds aircraft rating events whose description comes from the chosen parameters: the
 * type-for-rating text when it is set, otherwise the short name of the category/class pair. The
 * type is fixed to "aircraft_rating", and the template itself has no description.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.events.Event

/** Event template. FAA aircraft rating. */
class FaaAircraftRatingTemplate(
    id: String,
    name: String
) : EventTemplate(
    id = id,
    type = "aircraft_rating",
    name = name,
    description = null
) {

    override val availableParameters: List<EventTemplateParameter<*>>
        get() = listOf(
            EventTemplateParameters.AircraftCategoryClass(),
            EventTemplateParameters.AircraftTypeForRating()
        )

    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)
        // The type takes priority; the category is consulted only when no type was given.
        if (event.aircraftTypeForRating != null) {
            event.description = event.aircraftTypeForRating
        } else if (event.aircraftCategory != null) {
            val accRatingClass = AircraftCategoryClass.forRawValues(
                event.aircraftCategory,
                event.aircraftClass
            )
            // If forRawValues returns null, the description becomes null, replacing any value the
            // base builder set.
            event.description = accRatingClass?.shortName
        }
        return event
    }
}
