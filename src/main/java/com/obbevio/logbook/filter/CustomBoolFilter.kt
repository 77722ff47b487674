/*
 * Matches flights whose custom boolean field equals a chosen value, and stores that choice in JSON
 * as the property plus a boolean value.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.R
import com.obbevio.logbook.flights.customfields.CustomFields
import org.json.JSONObject

class CustomBoolFilter(val value: Boolean, property: String) : CustomFilter(property) {

    override fun passesPostQueryFilter(context: Context, flight: Flight): Boolean =
            flight.customFields.getBool(field) == this.value

    override fun getDescription(context: Context): String {
        val name = CustomFields.getInstance(context).getName(field)
        return if (value) name else context.getString(R.string.custom_bool_inverted, name)
    }

    /**
     * Only a true filter adds the SQL key-presence clause; a false filter sends every row to the
     * post-query check, so flights whose stored JSON lacks the key can still match.
     */
    override val requiresSqlFilter: Boolean get() = this.value

    override fun toJson(): JSONObject = super.toJson().apply {
        put(CustomFilter.JSON_VALUE, value)
    }

    override val isEmpty: Boolean get() = false

    companion object {
        @JvmStatic
        fun createFromJson(obj: JSONObject) =
                CustomBoolFilter(obj.getBoolean(CustomFilter.JSON_VALUE),
                        obj.getString(CustomFilter.JSON_PROPERTY))
    }
}
