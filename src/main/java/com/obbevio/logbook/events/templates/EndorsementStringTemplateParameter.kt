/*
 * Endorsement parameter holding optional text, returned unchanged as its endorsement value.
 */
package com.obbevio.logbook.events.templates

abstract class EndorsementStringTemplateParameter(override var value: String? = null) :
    EndorsementTemplateParameter<String?> {
    override val endorsementValue: String?
        get() = value
}
