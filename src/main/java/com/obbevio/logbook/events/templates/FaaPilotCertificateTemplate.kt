/*
 * Builds pilot certificate events that use the template name as the description.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event

open class FaaPilotCertificateTemplate(
        id: String,
        name: String
) : EventTemplate(
        id = id,
        type = "certificate",
        name = name,
        description = null
) {
    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // Replaces the description set by the base class.
        event.description = name

        return event
    }
}
