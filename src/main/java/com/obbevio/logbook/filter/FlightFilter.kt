package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.LogbookProvider
import org.json.JSONObject

/**
 * The flight list's filter: the sections of FlightFilterEditActivity that have an editor (the
 * aircraft and the custom fields), all of which a flight must pass.
 */
class FlightFilter(val aircraft: AircraftFilter, val customFields: CustomFieldsFilter) : Filter() {
    /**
     * Rebuilt on each read, so a part that becomes empty while it is being edited drops out of the
     * description, the selection and the post-query filter at once.
     */
    private val parts: List<Filter> get() = listOf<Filter>(aircraft, customFields).filter { !it.isEmpty }

    override val isEmpty: Boolean get() = parts.isEmpty()

    fun joinAircraftTable() = aircraft.joinAircraftTable()

    fun joinAircraftModelsTable() = aircraft.joinAircraftModelsTable()

    override fun requiresPostQueryFilter() = parts.any { it.requiresPostQueryFilter() }

    /**
     * A part that needs no post-query filter already did its work in the SQL selection, so it
     * counts as passing here.
     */
    override fun passesPostQueryFilter(context: Context, flight: Flight) =
            parts.all { !it.requiresPostQueryFilter() || it.passesPostQueryFilter(context, flight) }

    /**
     * The simulator approval text is added even when the aircraft part is empty. Null and empty
     * texts are dropped, so an empty filter describes as "".
     */
    override fun getDescription(context: Context) = (parts.map { it.getDescription(context) } +
            aircraft.getSimApprovalRequirementsDescription(context)).filter { !it.isNullOrEmpty() }.joinToString("; ")

    override fun getSelection(context: Context): FilterSelection {
        val selection = FilterSelection()
        // With no parts the selection stays empty and the query matches every flight.
        parts.forEach { selection.and(it.getSelection(context)) }
        return selection
    }

    /** The logbook's flights that pass the filter, in the given order. */
    fun findFlights(context: Context, sortOrder: String): List<Flight> {
        val selection = getSelection(context)
        // Columns are qualified with the flights table because the aircraft joins can add columns
        // of the same name.
        val flights = Flight.listFromAndClose(context.contentResolver.query(
                LogbookProvider.getFlightsUri(joinAircraftTable(), joinAircraftModelsTable()),
                Flight.Columns.ALL.map { "flights.$it" }.toTypedArray(), selection.selection,
                selection.selectionArgs, sortOrder))
        return if (requiresPostQueryFilter()) flights.filter { passesPostQueryFilter(context, it) } else flights
    }

    override fun toJson(): JSONObject = JSONObject()
            .put(JSON_AIRCRAFT, aircraft.toJson())
            .put(JSON_CUSTOM_FIELDS, customFields.toJson())

    companion object {
        private const val JSON_AIRCRAFT = "aircraft"
        private const val JSON_CUSTOM_FIELDS = "customFields"

        @JvmStatic
        fun createEmptyFilter() = FlightFilter(AircraftFilter.createEmptyFilter(), CustomFieldsFilter.createEmptyFilter())

        @JvmStatic
        fun createFromJson(obj: JSONObject) = FlightFilter(
                AircraftFilter.createFromJson(obj.getJSONObject(JSON_AIRCRAFT)),
                CustomFieldsFilter.createFromJson(obj.getJSONObject(JSON_CUSTOM_FIELDS)))
    }
}
