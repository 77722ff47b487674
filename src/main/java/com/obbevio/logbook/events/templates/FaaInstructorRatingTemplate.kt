/*
 * Builds instructor rating events that have no parameters of their own and use the template name
 * as the description.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event

class FaaInstructorRatingTemplate(
    id: String,
    name: String,
) : EventTemplate(
    id = id,
    type = "instructor_rating",
    name = name,
    description = null,
) {
    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // Overwrites any description the base class set.
        event.description = name

        return event
    }
}
