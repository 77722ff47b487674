/*
 * Combines at most one custom-field filter per field into a single filter that ANDs them. Filters
 * live in a map keyed by field, so set replaces an existing entry and a duplicate field in the
 * constructor list keeps the last one. Every query, description and JSON step works only on the
 * non-empty filters, recomputed on each access, so empty filters are ignored and are also dropped
 * when serialized.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import org.json.JSONArray
import org.json.JSONObject

class CustomFieldsFilter(filters: List<CustomFilter> = emptyList()) : Filter() {

    private val filters: MutableMap<String, CustomFilter> = filters.associateBy { it.field }.toMutableMap()

    private val nonEmptyFilters: List<CustomFilter> get() = filters.filterValues { !it.isEmpty }.values.toList()

    operator fun get(field : String) = filters[field]

    operator fun set(field : String, value : CustomFilter) { filters[field] = value }

    fun remove(field: String) = filters.remove(field)

    override val isEmpty: Boolean get() = filters.values.all { it.isEmpty }

    override fun requiresPostQueryFilter(): Boolean =  nonEmptyFilters.any { it.requiresPostQueryFilter() }

    /**
     * With no non-empty filters, all() returns true, so every flight passes.
     */
    override fun passesPostQueryFilter(context: Context, flight: Flight): Boolean =
            nonEmptyFilters.all { it.passesPostQueryFilter(context, flight) }

    /**
     * Descriptions are joined with the default ", " separator.
     */
    override fun getDescription(context: Context): String =
            nonEmptyFilters.joinToString { it.getDescription(context) }

    override fun getSelection(context: Context): Filter.FilterSelection {
        val selection = Filter.FilterSelection()
        for (customFilter in nonEmptyFilters) {
            selection.and(customFilter.getSelection(context))
        }
        return selection
    }

    override fun toJson(): JSONObject {
        val array = JSONArray()
        nonEmptyFilters.forEach { array.put(it.toJson()) }

        return JSONObject().apply {
            put(JSON_FIELDS, array)
        }
    }

    companion object {
        // Key of the array of field filters in the JSON form.
        const val JSON_FIELDS = "fields"

        @JvmStatic
        fun createEmptyFilter() = CustomFieldsFilter(emptyList())

        /**
         * Each array element is dispatched by its property's type through
         * CustomFilter.createFromJson; one bad element throws and aborts the whole parse.
         */
        @JvmStatic
        fun createFromJson(obj: JSONObject): CustomFieldsFilter {
            val filters = ArrayList<CustomFilter>()
            val filtersArray = obj.getJSONArray(JSON_FIELDS)
            for (i in 0 until filtersArray.length()) {
                val filter = filtersArray.getJSONObject(i)
                filters.add(CustomFilter.createFromJson(filter))
            }
            return CustomFieldsFilter(filters)
        }
    }
}
