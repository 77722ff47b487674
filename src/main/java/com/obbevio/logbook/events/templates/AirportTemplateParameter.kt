/*
 * Wraps a nullable airport code as an endorsement parameter whose text is the code's string.
 */
package com.obbevio.logbook.events.templates

import com.obbevio.logbook.airports.Airport

abstract class AirportTemplateParameter(override var value: Airport.Code? = null) :
    EndorsementTemplateParameter<Airport.Code?> {

    override val endorsementValue: String?
        get() = value?.code
}
