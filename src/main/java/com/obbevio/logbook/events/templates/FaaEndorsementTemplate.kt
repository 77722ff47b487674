/*
 * Builds logbook events for endorsement templates whose text is looked up by template id and may
 * contain bracketed placeholders. The placeholders found in that text become the template's
 * available parameters, known ones matched by placeholder name and unknown ones wrapped in a
 * generic parameter. `buildEvent` lets the base class build the event, then sets the description
 * and replaces each placeholder that has a value with that value.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.events.Event

open class FaaEndorsementTemplate(
        id: String,
        name: String,
        description: String,
        type: String = "endorsement"
) : EventTemplate(id, type, name, description) {

    /**
     * Looked up once per instance on first access; an id missing from the map leaves this null, so
     * the template offers no parameters and sets no endorsement.
     */
    private val endorsementTemplate: String? by lazy {
        endorsementTemplates()[id]
    }

    /**
     * Recomputed on every access, with placeholders kept in order of first appearance; for
     * example, "[a] [b] [a]" yields parameters for a and b only.
     */
    private val endorsementParameters: List<EndorsementTemplateParameter<*>> get() = run {
        endorsementTemplate?.let { endorsement ->
            val allParameters = EventTemplateParameters.allEndorsementParameters()

            // Collect the distinct [placeholder] names, falling back to a generic parameter for unknown ones
            Regex(endorsementParameterPattern).findAll(endorsement)
                    .map { it.groups[1]!!.value }.distinct()
                    .map { placeholder ->
                        allParameters.find { it.placeholder == placeholder }
                                ?: EventTemplateParameters.GenericEndorsementParameter(placeholder)
                    }
                    .toList()
        } ?: emptyList()
    }

    override val availableParameters: List<EventTemplateParameter<*>> get() = endorsementParameters

    override fun buildEvent(parameters: List<EventTemplateParameter<*>>): Event {
        val event = super.buildEvent(parameters)

        // Set the event description and endorsement
        if (description != null) {
            // For name "A" and description "B" this gives "A: B".
            event.description = "$name: $description"
        } else {
            event.description = name
        }
        // Without template text, the event keeps whatever endorsement the base class gave it.
        endorsementTemplate?.let { endorsementTemplate ->
            var endorsement = endorsementTemplate

            // Fill in parameter values
            parameters.filter { it.value != null }.forEach { p ->
                when (p) {
                    is EndorsementTemplateParameter<*> ->
                        endorsement = injectParameterValue(p, endorsement)
                }
            }
            // Add the endorsement to the event
            event.endorsement = endorsement
        }
        return event
    }

    /**
     * Replaces every occurrence of the bracketed placeholder; a null endorsement value leaves the
     * text as it is, so that placeholder stays in brackets.
     */
    private fun injectParameterValue(parameter: EndorsementTemplateParameter<*>, endorsement: String): String {
        val parameterValue = parameter.endorsementValue ?: return endorsement

        // Inject the parameter's endorsement value
        return endorsement.replace("[${parameter.placeholder}]", parameterValue)
    }
}
