package com.obbevio.logbook.events.templates

/**
 * A template parameter that can also fill a slot in endorsement instruction text.
 */
interface EndorsementTemplateParameter<T> : EventTemplateParameter<T> {
    /**
     * Returns placeholder for use in instruction text, such as "airport name".
     */
    val placeholder: String

    /**
     * Returns value formatted for use in instruction text, such as "KSAN".
     */
    val endorsementValue: String?
}
