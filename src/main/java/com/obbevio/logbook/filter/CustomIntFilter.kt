/*
 * Keeps flights whose custom integer field is at least the chosen value; zero counts as empty, so
 * a filter of 0 is dropped by the combined filter.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightProperties
import org.json.JSONObject

class CustomIntFilter(val value: Int, property: String) : CustomFilter(property) {

    override val isEmpty: Boolean get() = value == 0

    override fun passesPostQueryFilter(context: Context, flight: Flight): Boolean =
            flight.customFields.getInt(field) >= this.value

    /**
     * A value of 1 is handed to the formatter as null; any other value is passed as is.
     */
    override fun getDescription(context: Context): String =
            FlightProperties.getInstance(context).formatIntegerPropertyValue(property,
                    if (value == 1) null else value)

    override fun toJson() = super.toJson().apply {
        put(CustomFilter.JSON_VALUE, value)
    }

    companion object {
        @JvmStatic
        fun createFromJson(obj: JSONObject) =
                CustomIntFilter(obj.getInt(CustomFilter.JSON_VALUE), obj.getString(CustomFilter.JSON_PROPERTY))
    }
}
