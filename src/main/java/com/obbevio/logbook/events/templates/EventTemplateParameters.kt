/*
 * Defines the concrete template parameters, each pairing a value with placeholder text for
 * instructions. Most reuse the string, airport or date bases and differ only in placeholder.
 * allEndorsementParameters gathers the endorsement-capable ones, while EventTemplate.buildEvent
 * reads only the date, category and type-rating kinds when building an Event.
 */
package com.obbevio.logbook.events.templates

import java.util.Locale

object EventTemplateParameters {
    /**
     * Returns 22 fresh instances per call, so values set on one list never leak into another;
     * PilotAge and GenericEndorsementParameter are not included.
     */
    fun allEndorsementParameters(): List<EndorsementTemplateParameter<*>> {
        return listOf(
            AircraftCategory(),
            AircraftCategoryClass(),
            AircraftMakeAndModel(),
            AircraftTypeForRating(),
            AirportName(),
            AirportFrom(),
            AirportTo(),
            AirportsWithLandings(),
            AirspaceName(),
            CertificateNameForTest(),
            ConditionsOrLimitations(),
            EventDate(),
            FlightDate(),
            InstrumentTestAircraftCategory(),
            PilotCertificateGrade(),
            PilotCertificateNumber(),
            PilotHeOrShe(),
            PilotName(),
            Route(),
            TestName(),
            WingsProgramLevel(),
            WingsProgramPhase(),
        )
    }

    class PilotName : EndorsementStringTemplateParameter() {
        override val placeholder = "pilot name"
    }

    class PilotCertificateNumber : EndorsementStringTemplateParameter() {
        override var placeholder = "certificate number"
    }

    class PilotCertificateGrade : EndorsementStringTemplateParameter() {
        override val placeholder = "grade of pilot certificate"
    }

    /**
     * Lowercases with the default locale, e.g. "She" becomes "she".
     */
    class PilotHeOrShe(value: String? = null) : EndorsementStringTemplateParameter(value) {
        override val placeholder = "he or she"
        override val endorsementValue: String?
            get() = this.value?.lowercase(Locale.getDefault())
    }

    /**
     * A plain parameter with no placeholder or endorsement text, so it cannot appear in
     * endorsement lists.
     */
    class PilotAge : EventTemplateParameter<Int?> {
        override var value: Int? = null
    }

    class AircraftTypeForRating : EndorsementStringTemplateParameter() {
        override val placeholder = "aircraft type for rating"
    }

    class AircraftMakeAndModel : EndorsementStringTemplateParameter() {
        override val placeholder = "make and model"
    }

    class AircraftCategoryClass(override var value: com.obbevio.logbook.AircraftCategoryClass? = null) :
        EndorsementTemplateParameter<com.obbevio.logbook.AircraftCategoryClass?> {
        override val placeholder = "aircraft category/class"
        override val endorsementValue: String?
            get() {
                val category = this.value?.category
                val ac = this.value?.class_
                // Both parts give "category/class" from their display names; a category without a
                // class gives just the category's display name.
                return if (category != null && ac != null) {
                    "${category.displayName}/${ac.displayName}"
                } else if (category != null) {
                    category.displayName
                } else {
                    // Falls back to the placeholder text where the other parameters give null; a
                    // class with no category also ends here.
                    placeholder
                }
            }
    }

    class AircraftCategory(override var value: com.obbevio.logbook.AircraftCategory? = null) :
        EndorsementTemplateParameter<com.obbevio.logbook.AircraftCategory?> {
        override val placeholder = "aircraft category"
        override val endorsementValue: String?
            get() = value?.displayName
    }

    class TestName : EndorsementStringTemplateParameter() {
        override val placeholder = "test name"
    }

    class WingsProgramLevel(value: String? = null) : EndorsementStringTemplateParameter(value) {
        override val placeholder = "Basic/Advanced/Master"
    }

    class CertificateNameForTest : EndorsementStringTemplateParameter() {
        override val placeholder = "certificate name"
    }

    class InstrumentTestAircraftCategory(value: String? = null) :
        EndorsementStringTemplateParameter(value) {
        override val placeholder = "airplane, helicopter, or powered-lift"
    }

    /**
     * Defaults to "None", the same text as defaultValue, so a fresh instance already has
     * endorsement text.
     */
    class ConditionsOrLimitations(value: String? = "None") :
        EndorsementStringTemplateParameter(value) {
        override val placeholder = "List any applicable conditions or limitations."

        companion object {
            const val defaultValue = "None"
        }
    }

    class AirportsWithLandings : EndorsementStringTemplateParameter() {
        override val placeholder = "airports with landings"
    }

    class Route : EndorsementStringTemplateParameter() {
        override val placeholder = "route of flight"
    }

    class WingsProgramPhase : EndorsementStringTemplateParameter() {
        override val placeholder = "phase"
    }

    /**
     * Airport parameters render the stored code's string, or null while no airport is chosen.
     */
    class AirportName : AirportTemplateParameter() {
        override val placeholder = "airport name"
    }

    class AirportFrom : AirportTemplateParameter() {
        override val placeholder = "origination airport"
    }

    class AirportTo : AirportTemplateParameter() {
        override val placeholder = "destination airport"
    }

    class AirspaceName : EndorsementStringTemplateParameter() {
        override val placeholder = "airspace name"
    }

    /**
     * Both date parameters start at creation time, and buildEvent normalises either one into the
     * event date.
     */
    class FlightDate : DateTemplateParameter() {
        override var placeholder = "flight date"
    }

    class EventDate : DateTemplateParameter() {
        override var placeholder = "date"
    }

    /**
     * The caller supplies the placeholder; toString returns it, so the parameter displays as its
     * placeholder text.
     */
    class GenericEndorsementParameter(override val placeholder: String) :
        EndorsementStringTemplateParameter() {

        override fun toString(): String = placeholder
    }
}
