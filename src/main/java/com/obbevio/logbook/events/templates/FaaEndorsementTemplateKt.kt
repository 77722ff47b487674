/*
 * Holds the module-internal lookup table of endorsement text and the regex that marks placeholders
 * in that text. `FaaEndorsementTemplate` calls `endorsementTemplates()` lazily, once per template
 * instance, and then scans the chosen text with `endorsementParameterPattern` to find its
 * parameters. The map is rebuilt from string resources on every call, so each text reflects the
 * resources at the time of the call. Keys are the template ids that the templates are built with.
 * Most keys begin with "endorsement:", but "flight_review", "faa_wings" and "ipc" do not, so a
 * lookup must use the id exactly as written here.
 */
@file:JvmName("FaaEndorsementTemplateKt")

package com.obbevio.logbook.events.templates

import com.obbevio.logbook.App
import com.obbevio.logbook.R

/**
 * In a raw string the backslashes stay literal, so the regex matches an opening bracket, captures
 * one or more characters that are not a closing bracket in group 1, and then matches the closing
 * bracket. "[x] and [y]" yields the captures "x" and "y". "[]" yields nothing, because at least
 * one character is needed. "[a[b]" captures "a[b", because an opening bracket may appear inside
 * the capture. The replacement in `FaaEndorsementTemplate` puts brackets back around the
 * placeholder, so both sides must agree on this bracket form.
 */
internal const val endorsementParameterPattern = """\[([^\]]+)\]"""

/**
 * Returns a new map on each call, with one entry per supported id. An id not listed here makes the
 * endorsement template's text null, which means it has no parameters and sets no endorsement. If
 * the same key were listed twice, `mapOf` would keep the later value without any error, so new ids
 * must be unique.
 */
internal fun endorsementTemplates() : Map<String, String> {
    // Every entry below reads its text through this one application instance, so the call needs it
    // to be available.
    val app = App.getInstance()

    // Each value comes from the string resource that matches its key. Adding a template means
    // adding both a resource and an entry here, with the placeholders in the text written in the
    // bracket form that the pattern above expects.
    return mapOf(
        "endorsement:prerequisites_practical_test" to
                app.getTemplateString(R.string.event_template_endorsement_prerequisites_practical_test_text),
        "endorsement:presolo_aeronautical_knowledge" to
                app.getTemplateString(R.string.event_template_endorsement_presolo_aeronautical_knowledge_text),
        "endorsement:presolo_flight_training" to
                app.getTemplateString(R.string.event_template_endorsement_presolo_flight_training_text),
        "endorsement:presolo_flight_training_night" to
                app.getTemplateString(R.string.event_template_endorsement_presolo_flight_training_night_text),
        "endorsement:solo" to
                app.getTemplateString(R.string.event_template_endorsement_solo_text),
        "endorsement:solo_add_90_days" to
                app.getTemplateString(R.string.event_template_endorsement_solo_add_90_days_text),
        "endorsement:solo_takeoffs_landings_airport_within_25_NM" to
                app.getTemplateString(R.string.event_template_endorsement_solo_takeoffs_landings_airport_within_25_NM_text),
        "endorsement:solo_cross_country_flight_training" to
                app.getTemplateString(R.string.event_template_endorsement_solo_cross_country_flight_training_text),
        "endorsement:solo_cross_country_flight_planning" to
                app.getTemplateString(R.string.event_template_endorsement_solo_cross_country_flight_planning_text),
        "endorsement:repeated_solo_cross_country_within_50_NM" to
                app.getTemplateString(R.string.event_template_endorsement_repeated_solo_cross_country_within_50_NM_text),
        "endorsement:solo_class_B_airspace" to
                app.getTemplateString(R.string.event_template_endorsement_solo_class_B_airspace_text),
        "endorsement:solo_airport_class_B_airspace" to
                app.getTemplateString(R.string.event_template_endorsement_solo_airport_class_B_airspace_text),
        "endorsement:solo_class_B_C_D_airspace" to
                app.getTemplateString(R.string.event_template_endorsement_solo_class_B_C_D_airspace_text),
        "endorsement:solo_airport_class_B_C_D_airspace_or_control_tower" to
                app.getTemplateString(R.string.event_template_endorsement_solo_airport_class_B_C_D_airspace_or_control_tower_text),
        "endorsement:private_aeronautical_knowledge_test" to
                app.getTemplateString(R.string.event_template_endorsement_private_aeronautical_knowledge_test_text),
        "endorsement:private_flight_practical_test" to
                app.getTemplateString(R.string.event_template_endorsement_private_flight_practical_test_text),
        "endorsement:commercial_aeronautical_knowledge_test" to
                app.getTemplateString(R.string.event_template_endorsement_commercial_aeronautical_knowledge_test_text),
        "endorsement:commercial_flight_practical_test" to
                app.getTemplateString(R.string.event_template_endorsement_commercial_flight_practical_test_text),
        "endorsement:instrument_aeronautical_knowledge_test" to
                app.getTemplateString(R.string.event_template_endorsement_instrument_aeronautical_knowledge_test_text),
        "endorsement:instrument_flight_practical_test" to
                app.getTemplateString(R.string.event_template_endorsement_instrument_flight_practical_test_text),
        "endorsement:prerequisites_instrument_practical_test" to
                app.getTemplateString(R.string.event_template_endorsement_prerequisites_instrument_practical_test_text),
        "flight_review" to
                app.getTemplateString(R.string.event_template_flight_review_text),
        "faa_wings" to
                app.getTemplateString(R.string.event_template_endorsement_faa_wings_program_text),
        "ipc" to app.getTemplateString(R.string.event_template_ipc_text),
        "endorsement:complex" to
                app.getTemplateString(R.string.event_template_endorsement_complex_text),
        "endorsement:high_performance" to
                app.getTemplateString(R.string.event_template_endorsement_high_performance_text),
        "endorsement:pressurized" to
                app.getTemplateString(R.string.event_template_endorsement_pressurized_text),
        "endorsement:tailwheel" to
                app.getTemplateString(R.string.event_template_endorsement_tailwheel_text),
        "endorsement:solo_without_category_class_rating" to
                app.getTemplateString(R.string.event_template_endorsement_solo_without_category_class_rating_text),
        "endorsement:add_category_or_class_rating_other_than_atp" to
                app.getTemplateString(R.string.event_template_endorsement_add_category_or_class_rating_other_than_atp_text),
        "endorsement:type_rating_only_already_category_or_class_rating_other_than_atp" to
                app.getTemplateString(R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_other_than_atp_text),
        "endorsement:type_rating_and_add_category_or_class_rating_other_than_atp" to
                app.getTemplateString(R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_other_than_atp_text),
        "endorsement:type_rating_only_already_category_or_class_rating_atp" to
                app.getTemplateString(R.string.event_template_endorsement_type_rating_only_already_category_or_class_rating_atp_text),
        "endorsement:type_rating_and_add_category_or_class_rating_atp" to
                app.getTemplateString(R.string.event_template_endorsement_type_rating_and_add_category_or_class_rating_atp_text),
    )
}

/**
 * A private shorthand used only by the map above; it passes the resource id straight to
 * `getString`.
 */
private fun App.getTemplateString(id: Int): String = getString(id)
