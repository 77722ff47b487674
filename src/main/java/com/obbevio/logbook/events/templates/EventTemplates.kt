/*
 * Holds the fixed catalog of event templates, grouped into nine categories, and looks a template
 * up by its string id. getAllTemplatesByCategory builds every template and category anew on each
 * call, resolving template names and descriptions from the given Context's string resources, so
 * the text follows that Context's locale and configuration. findTemplate walks that freshly built
 * catalog, so each lookup pays for the full build. Nothing is cached and the object keeps no state
 * between calls, so the two methods can be called in any order.
 */
package com.obbevio.logbook.events.templates

import android.content.Context

import androidx.annotation.StringRes

import com.obbevio.logbook.R
import com.obbevio.logbook.Template

/**
 * Event templates.
 *
 * Root template categories contain concrete event templates
 * that map to actual event entities.
 */
object EventTemplates {

    /**
     * Thin wrapper over Context.getString; an id with no matching resource makes Android throw
     * Resources.NotFoundException, which aborts the whole catalog build rather than skipping one
     * template.
     */
    private fun getString(context: Context, @StringRes res: Int): String = context.getString(res)

    @JvmStatic
    fun getAllTemplatesByCategory(context: Context): List<Template.Category<EventTemplate>> {
        // Pilot certificate templates carry only an id and a resolved name, with no description.
        // The "pilot:" ids are the keys findTemplate compares against, so changing one of these
        // strings makes lookups that pass the old string return null.
        val pilotCertificate1 = FaaPilotCertificateTemplate(
            id = "pilot:student",
            name = getString(context, R.string.event_template_pilot_certificate_student)
        )
        val pilotCertificate2 = FaaPilotCertificateTemplate(
            id = "pilot:sport",
            name = getString(context, R.string.event_template_pilot_certificate_sport)
        )
        val pilotCertificate3 = FaaPilotCertificateTemplate(
            id = "pilot:recreational",
            name = getString(context, R.string.event_template_pilot_certificate_recreational)
        )
        val pilotCertificate4 = FaaPilotCertificateTemplate(
            id = "pilot:private",
            name = getString(context, R.string.event_template_pilot_certificate_private)
        )
        val pilotCertificate5 = FaaPilotCertificateTemplate(
            id = "pilot:commercial",
            name = getString(context, R.string.event_template_pilot_certificate_commercial)
        )
        val pilotCertificate6 = FaaPilotCertificateTemplate(
            id = "pilot:atp",
            name = getString(context, R.string.event_template_pilot_certificate_atp)
        )
        // Although it is grouped with the pilot certificates, this entry uses
        // FaaCfiCertificateTemplate, whose buildEvent runs the FaaPilotCertificateTemplate logic
        // first and then sets a TimePeriod(24, 3) validity on the event. The six entries above get
        // only the parent behavior.
        val pilotCertificate7 = FaaCfiCertificateTemplate(
            id = "pilot:cfi",
            name = getString(context, R.string.event_template_pilot_certificate_cfi)
        )
        // A category stores resource ids for its id and name rather than resolved text, unlike the
        // templates inside it, whose names are already strings from getString. The templates list
        // keeps the order given here, so any iteration over it, including findTemplate's, visits
        // these seven entries in this order.
        val pilotCertificates = Template.Category(
            id = R.id.event_template_category_pilot_certificate,
            name = R.string.event_template_category_pilot_certificate,
            icon = R.drawable.faa,
            templates = listOf(
                pilotCertificate1, pilotCertificate2, pilotCertificate3,
                pilotCertificate4, pilotCertificate5, pilotCertificate6, pilotCertificate7
            )
        )
        // Medical templates have the same shape as the pilot certificates: a "medical:" id and a
        // name with no description, all built with FaaMedicalTemplate.
        val medical1 = FaaMedicalTemplate(
            id = "medical:class1",
            name = getString(context, R.string.event_template_medical_class1)
        )
        val medical2 = FaaMedicalTemplate(
            id = "medical:class2",
            name = getString(context, R.string.event_template_medical_class2)
        )
        val medical3 = FaaMedicalTemplate(
            id = "medical:class3",
            name = getString(context, R.string.event_template_medical_class3)
        )
        // Like every category built here, this one uses R.drawable.faa as its icon. Only the id,
        // name and templates differ between the nine categories.
        val medicalCertificates = Template.Category(
            id = R.id.event_template_category_medical,
            name = R.string.event_template_category_medical,
            icon = R.drawable.faa,
            templates = listOf(medical1, medical2, medical3)
        )
        // Each rating picks its own template class: FaaInstrumentRatingTemplate here,
        // FaaAircraftRatingTemplate for rating2, and FaaInstructorRatingTemplate for both rating3
        // and rating4. A class can override availableParameters and buildEvent, as
        // FaaAircraftRatingTemplate does, so moving an id to another class changes the events it
        // produces, not just its label.
        val rating1 = FaaInstrumentRatingTemplate(
            id = "rating:instrument",
            name = getString(context, R.string.event_template_rating_instrument)
        )
        // This class offers aircraft category/class and type-for-rating parameters. Its buildEvent
        // sets the event description to the type when one is given, and otherwise to the short
        // name of the category and class pair.
        val rating2 = FaaAircraftRatingTemplate(
            id = "rating:aircraft",
            name = getString(context, R.string.event_template_rating_aircraft)
        )
        // rating3 and rating4 share FaaInstructorRatingTemplate and differ only in the id and name
        // passed here, so any difference between their events can come only from those two values.
        val rating3 = FaaInstructorRatingTemplate(
            id = "rating:cfii",
            name = getString(context, R.string.event_template_rating_cfii)
        )
        val rating4 = FaaInstructorRatingTemplate(
            id = "rating:mei",
            name = getString(context, R.string.event_template_rating_mei)
        )
        val ratings = Template.Category(
            id = R.id.event_template_category_rating,
            name = R.string.event_template_category_rating,
            icon = R.drawable.faa,
            templates = listOf(rating1, rating2, rating3, rating4)
        )
        // Endorsement templates add a description next to the name. Each comes from a pair of
        // resources whose keys differ only by a _description suffix, so adding an entry needs both
        // strings defined or the build throws.
        val endorsementPrerequisitesPracticalTest = FaaEndorsementTemplate(
            id = "endorsement:prerequisites_practical_test",
            name = getString(
                context,
                R.string.event_template_endorsement_prerequisites_practical_test
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_prerequisites_practical_test_description
            )
        )
        val endorsementPreSoloAeronauticalKnowledge = FaaEndorsementTemplate(
            id = "endorsement:presolo_aeronautical_knowledge",
            name = getString(
                context,
                R.string.event_template_endorsement_presolo_aeronautical_knowledge
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_presolo_aeronautical_knowledge_description
            )
        )
        // This daytime pre-solo training entry uses FaaEndorsementTemplate, while the night
        // variant just below uses FaaSoloEndorsementTemplate. The class, not the category, decides
        // how each one builds its event.
        val endorsementPreSoloFlightTraining = FaaEndorsementTemplate(
            id = "endorsement:presolo_flight_training",
            name = getString(
                context,
                R.string.event_template_endorsement_presolo_flight_training
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_presolo_flight_training_description
            )
        )
        // This entry is the first of three consecutive FaaSoloEndorsementTemplate entries (night
        // pre-solo training, solo, and solo add 90 days). The entries before and after them in the
        // same category use the plain FaaEndorsementTemplate.
        val endorsementPreSoloFlightTrainingNight = FaaSoloEndorsementTemplate(
            id = "endorsement:presolo_flight_training_night",
            name = getString(
                context,
                R.string.event_template_endorsement_presolo_flight_training_night
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_presolo_flight_training_night_description
            )
        )
        val endorsementSolo = FaaSoloEndorsementTemplate(
            id = "endorsement:solo",
            name = getString(context, R.string.event_template_endorsement_solo),
            description = getString(context, R.string.event_template_endorsement_solo_description)
        )
        // The Kotlin variable name has no effect outside this method. Only the id string, the
        // resolved texts and the position in the templates list below reach callers.
        val endorsementSolo90Days = FaaSoloEndorsementTemplate(
            id = "endorsement:solo_add_90_days",
            name = getString(context, R.string.event_template_endorsement_solo_add_90_days),
            description = getString(
                context,
                R.string.event_template_endorsement_solo_add_90_days_description
            )
        )
        // From here to the end of the student pilot group, every entry goes back to
        // FaaEndorsementTemplate. These cover takeoffs and landings, cross-country and airspace
        // items.
        val endorsementSoloTakeOffsLandings25NM = FaaEndorsementTemplate(
            id = "endorsement:solo_takeoffs_landings_airport_within_25_NM",
            name = getString(
                context,
                R.string.event_template_endorsement_solo_takeoffs_landings_airport_within_25_NM
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_solo_takeoffs_landings_airport_within_25_NM_description
            )
        )
        val endorsementSoloCrossCountryFlightTraining =
            FaaEndorsementTemplate(
                id = "endorsement:solo_cross_country_flight_training",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_cross_country_flight_training
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_cross_country_flight_training_description
                )
            )
        val endorsementSoloCrossCountryFlightPlanning =
            FaaEndorsementTemplate(
                id = "endorsement:solo_cross_country_flight_planning",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_cross_country_flight_planning
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_cross_country_flight_planning_description
                )
            )
        val endorsementSoloCrossCountry50NM =
            FaaEndorsementTemplate(
                id = "endorsement:repeated_solo_cross_country_within_50_NM",
                name = getString(
                    context,
                    R.string.event_template_endorsement_repeated_solo_cross_country_within_50_NM
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_repeated_solo_cross_country_within_50_NM_description
                )
            )
        val endorsementSoloClassBAirspace =
            FaaEndorsementTemplate(
                id = "endorsement:solo_class_B_airspace",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_class_B_airspace
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_class_B_airspace_description
                )
            )
        val endorsementSoloAirportClassBAirspace =
            FaaEndorsementTemplate(
                id = "endorsement:solo_airport_class_B_airspace",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_airport_class_B_airspace
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_airport_class_B_airspace_description
                )
            )
        val endorsementSoloAirspaceABC =
            FaaEndorsementTemplate(
                id = "endorsement:solo_class_B_C_D_airspace",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_class_B_C_D_airspace
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_class_B_C_D_airspace_description
                )
            )
        val endorsementSoloAirportClassBCD =
            FaaEndorsementTemplate(
                id = "endorsement:solo_airport_class_B_C_D_airspace_or_control_tower",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_airport_class_B_C_D_airspace_or_control_tower
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_airport_class_B_C_D_airspace_or_control_tower_description
                )
            )
        // The student pilot category gathers 14 endorsements, the largest group here. Its list
        // runs from the practical test prerequisites through the pre-solo and solo items to the
        // airspace entries, and findTemplate scans them in that order.
        val soloEndorsements = Template.Category(
            id = R.id.event_template_category_endorsement_student_pilot,
            name = R.string.event_template_category_endorsement_student_pilot,
            icon = R.drawable.faa,
            templates = listOf(
                endorsementPrerequisitesPracticalTest,
                endorsementPreSoloAeronauticalKnowledge,
                endorsementPreSoloFlightTraining,
                endorsementPreSoloFlightTrainingNight,
                endorsementSolo,
                endorsementSolo90Days,
                endorsementSoloTakeOffsLandings25NM,
                endorsementSoloCrossCountryFlightTraining,
                endorsementSoloCrossCountryFlightPlanning,
                endorsementSoloCrossCountry50NM,
                endorsementSoloClassBAirspace,
                endorsementSoloAirportClassBAirspace,
                endorsementSoloAirspaceABC,
                endorsementSoloAirportClassBCD
            )
        )
        // The private, commercial and instrument endorsement groups share one pattern: a knowledge
        // test entry and a flight practical test entry, all FaaEndorsementTemplate. The instrument
        // group also has a third prerequisites entry.
        val endorsementPrivatePilotAeronauticalKnowledge =
            FaaEndorsementTemplate(
                id = "endorsement:private_aeronautical_knowledge_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_private_aeronautical_knowledge_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_private_aeronautical_knowledge_test_description
                )
            )
        val endorsementPrivatePilotFlightPracticalTest =
            FaaEndorsementTemplate(
                id = "endorsement:private_flight_practical_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_private_flight_practical_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_private_flight_practical_test_description
                )
            )
        // This category lists the knowledge test first and the flight practical test second, which
        // is the same order in which they are created above.
        val privatePilotEndorsements = Template.Category(
            id = R.id.event_template_category_endorsement_private_pilot,
            name = R.string.event_template_category_endorsement_private_pilot,
            icon = R.drawable.faa,
            templates = listOf(
                endorsementPrivatePilotAeronauticalKnowledge,
                endorsementPrivatePilotFlightPracticalTest
            )
        )
        val endorsementCommercialPilotAeronauticalKnowledge =
            FaaEndorsementTemplate(
                id = "endorsement:commercial_aeronautical_knowledge_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_commercial_aeronautical_knowledge_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_commercial_aeronautical_knowledge_test_description
                )
            )
        val endorsementCommercialPilotFlightPracticalTest =
            FaaEndorsementTemplate(
                id = "endorsement:commercial_flight_practical_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_commercial_flight_practical_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_commercial_flight_practical_test_description
                )
            )
        // This category is built the same way as the private pilot one, with two
        // FaaEndorsementTemplate entries in creation order.
        val commercialPilotEndorsements = Template.Category(
            id = R.id.event_template_category_endorsement_commercial_pilot,
            name = R.string.event_template_category_endorsement_commercial_pilot,
            icon = R.drawable.faa,
            templates = listOf(
                endorsementCommercialPilotAeronauticalKnowledge,
                endorsementCommercialPilotFlightPracticalTest
            )
        )
        val endorsementInstrumentRatingAeronauticalKnowledge =
            FaaEndorsementTemplate(
                id = "endorsement:instrument_aeronautical_knowledge_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_instrument_aeronautical_knowledge_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_instrument_aeronautical_knowledge_test_description
                )
            )
        val endorsementInstrumentRatingFlightPracticalTest =
            FaaEndorsementTemplate(
                id = "endorsement:instrument_flight_practical_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_instrument_flight_practical_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_instrument_flight_practical_test_description
                )
            )
        // The id "endorsement:prerequisites_instrument_practical_test" is distinct from the
        // student pilot "endorsement:prerequisites_practical_test". All categories share one flat
        // id space that findTemplate searches, so ids must stay unique across categories, not just
        // within one, or the later duplicate can never be found.
        val endorsementInstrumentRatingPrerequisitesPracticalTest =
            FaaEndorsementTemplate(
                id = "endorsement:prerequisites_instrument_practical_test",
                name = getString(
                    context,
                    R.string.event_template_endorsement_prerequisites_instrument_practical_test
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_prerequisites_instrument_practical_test_description
                )
            )
        // Three templates in creation order, with the prerequisites entry last even though it was
        // the last one created.
        val instrumentRatingEndorsements = Template.Category(
            id = R.id.event_template_category_endorsement_instrument_rating,
            name = R.string.event_template_category_endorsement_instrument_rating,
            icon = R.drawable.faa,
            templates = listOf(
                endorsementInstrumentRatingAeronauticalKnowledge,
                endorsementInstrumentRatingFlightPracticalTest,
                endorsementInstrumentRatingPrerequisitesPracticalTest
            )
        )
        // The three recurrent training entries drop the "endorsement:" prefix from their ids and
        // pass an explicit type equal to the id. Every other FaaEndorsementTemplate here leaves
        // out the type argument.
        val endorsementFlightReview =
            FaaEndorsementTemplate(
                id = "flight_review",
                name = getString(
                    context,
                    R.string.event_template_flight_review
                ),
                description = getString(
                    context,
                    R.string.event_template_flight_review_description
                ),
                type = "flight_review"
            )
        // The type "faa_wings" matches the id exactly. Keeping id and type equal is the pattern
        // for all three entries in this group.
        val endorsementFaaWings =
            FaaEndorsementTemplate(
                id = "faa_wings",
                name = getString(
                    context,
                    R.string.event_template_endorsement_faa_wings_program
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_faa_wings_program_description
                ),
                type = "faa_wings"
            )
        val endorsementInstrumentProficiencyCheck =
            FaaEndorsementTemplate(
                id = "ipc",
                name = getString(
                    context,
                    R.string.event_template_ipc
                ),
                description = getString(
                    context,
                    R.string.event_template_ipc_description
                ),
                type = "ipc"
            )
        // This is the only category whose template ids lack a colon-separated prefix. Callers that
        // split ids on ":" would find no prefix for these three.
        val recurrentTrainingEndorsements = Template.Category(
            id = R.id.event_template_category_endorsement_recurrent_training,
            name = R.string.event_template_category_endorsement_recurrent_training,
            icon = R.drawable.faa,
            templates = listOf(
                endorsementFlightReview,
                endorsementFaaWings,
                endorsementInstrumentProficiencyCheck
            )
        )
        // The aircraft endorsement group starts here: ten FaaEndorsementTemplate entries. Four
        // cover aircraft characteristics (complex, high performance, pressurized, tailwheel),
        // followed by six about category, class and type ratings.
        val endorsementComplex = FaaEndorsementTemplate(
            id = "endorsement:complex",
            name = getString(
                context,
                R.string.event_template_endorsement_complex
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_complex_description
            )
        )
        val endorsementHighPerformance = FaaEndorsementTemplate(
            id = "endorsement:high_performance",
            name = getString(
                context,
                R.string.event_template_endorsement_high_performance
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_high_performance_description
            )
        )
        val endorsementPressurized = FaaEndorsementTemplate(
            id = "endorsement:pressurized",
            name = getString(
                context,
                R.string.event_template_endorsement_pressurized
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_pressurized_description
            )
        )
        val endorsementTailwheel = FaaEndorsementTemplate(
            id = "endorsement:tailwheel",
            name = getString(
                context,
                R.string.event_template_endorsement_tailwheel
            ),
            description = getString(
                context,
                R.string.event_template_endorsement_tailwheel_description
            )
        )
        val endorsementSoloWithoutCategoryClassRating =
            FaaEndorsementTemplate(
                id = "endorsement:solo_without_category_class_rating",
                name = getString(
                    context,
                    R.string.event_template_endorsement_solo_without_category_class_rating
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_solo_without_category_class_rating_description
                )
            )
        val endorsementAddCategoryClassRatingOtherThanATP =
            FaaEndorsementTemplate(
                id = "endorsement:add_category_or_class_rating_other_than_atp",
                name = getString(
                    context,
                    R.string.event_template_endorsement_add_category_or_class_rating_other_than_atp
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_add_category_or_class_rating_other_than_atp_description
                )
            )
        // The four type rating entries form two pairs, "only already category or class rating" and
        // "and add category or class rating", each in an other-than-ATP and an ATP form. Their ids
        // differ only in those word groups, so copying one to add an entry needs care to keep the
        // new id unique.
        val endorsementTypeRatingOnlyCategoryClassRatingOtherThanATP =
            FaaEndorsementTemplate(
                id = "endorsement:type_rating_only_already_category_or_class_rating_other_than_atp",
                name = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_other_than_atp
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_other_than_atp_description
                )
            )
        val endorsementTypeRatingAddCategoryClassRatingOtherThanATP =
            FaaEndorsementTemplate(
                id = "endorsement:type_rating_and_add_category_or_class_rating_other_than_atp",
                name = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_other_than_atp
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_other_than_atp_description
                )
            )
        val endorsementTypeRatingOnlyCategoryClassRatingATP =
            FaaEndorsementTemplate(
                id = "endorsement:type_rating_only_already_category_or_class_rating_atp",
                name = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_atp
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_atp_description
                )
            )
        val endorsementTypeRatingAddCategoryClassRatingATP =
            FaaEndorsementTemplate(
                id = "endorsement:type_rating_and_add_category_or_class_rating_atp",
                name = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_atp
                ),
                description = getString(
                    context,
                    R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_atp_description
                )
            )
        // Ten entries in creation order. This is the last category in the returned list.
        val aircraftEndorsements =
            Template.Category(
                id = R.id.event_template_category_endorsement_aircraft,
                name = R.string.event_template_category_endorsement_aircraft,
                icon = R.drawable.faa,
                templates = listOf(
                    endorsementComplex,
                    endorsementHighPerformance,
                    endorsementPressurized,
                    endorsementTailwheel,
                    endorsementSoloWithoutCategoryClassRating,
                    endorsementAddCategoryClassRatingOtherThanATP,
                    endorsementTypeRatingOnlyCategoryClassRatingOtherThanATP,
                    endorsementTypeRatingAddCategoryClassRatingOtherThanATP,
                    endorsementTypeRatingOnlyCategoryClassRatingATP,
                    endorsementTypeRatingAddCategoryClassRatingATP
                )
            )
        // The returned list fixes the category order: pilot certificates, medical, ratings, then
        // the six endorsement groups ending with aircraft. A category built above but left out of
        // this list would also be invisible to findTemplate.
        return listOf(
            pilotCertificates,
            medicalCertificates,
            ratings,
            soloEndorsements,
            privatePilotEndorsements,
            commercialPilotEndorsements,
            instrumentRatingEndorsements,
            recurrentTrainingEndorsements,
            aircraftEndorsements
        )
    }

    /**
     * Returns the template whose id equals the argument exactly (case-sensitive String equality),
     * or null. For example, "rating:mei" skips the 7 pilot and 3 medical entries and matches
     * rating4 as the fourth rating, while "RATING:MEI" returns null.
     */
    @JvmStatic
    fun findTemplate(context: Context, id: String): EventTemplate? {
        // Calls getAllTemplatesByCategory on every lookup, so each call reads 82 strings and
        // allocates 48 templates, even when the match is the very first entry.
        for (category in getAllTemplatesByCategory(context))
            for (template in category.templates)
                // Returns at the first match. If two templates ever shared an id, the one in the
                // earlier category, or earlier in the same list, would always win.
                if (template.id == id)
                    return template
        // Reached only after all nine categories have been scanned without a match.
        return null
    }
}
