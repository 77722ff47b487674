/*
 * Keeps flights whose custom text field contains the chosen text, ignoring case; a null value
 * marks the filter empty.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.flights.customfields.CustomFields
import org.json.JSONObject

class CustomStringFilter(val value: String?, property: String) : CustomFilter(property) {

    override val isEmpty: Boolean get() = value == null

    override fun passesPostQueryFilter(context: Context, flight: Flight): Boolean {
        val actualValue = flight.customFields.getString(field)
        // A flight with no value for the field never matches, nor does any flight when the filter
        // text is null.
        return if (actualValue == null || this.value == null)
            false
        else
            actualValue.contains(this.value, ignoreCase = true)
    }

    override fun getDescription(context: Context): String {
        val fieldName = CustomFields.getInstance(context).getName(field)
        return "$fieldName has '${value ?: ""}'"
    }

    /**
     * org.json removes the key when put is given null, so a null value is written without it, and
     * createFromJson's getString would then reject that object.
     */
    override fun toJson(): JSONObject = super.toJson().apply {
        put(CustomFilter.JSON_VALUE, value)
    }

    companion object {
        @JvmStatic
        fun createFromJson(obj: JSONObject) =
                CustomStringFilter(obj.getString(CustomFilter.JSON_VALUE), obj.getString(CustomFilter.JSON_PROPERTY))
    }
}
