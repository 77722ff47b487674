/*
 * Keeps flights whose custom decimal field is at least the chosen value; a zero value counts as
 * empty.
 */
package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightProperties
import org.json.JSONObject
import java.math.BigDecimal

class CustomDecimalFilter(val value: BigDecimal, property: String) : CustomFilter(property) {

    override val isEmpty: Boolean get() = value.signum() == 0

    override fun passesPostQueryFilter(context: Context, flight: Flight): Boolean =
            flight.customFields.getDecimal(field) >= this.value

    override fun getDescription(context: Context): String =
            FlightProperties.getInstance(context).formatDecimalPropertyValue(property, value)

    override fun toJson() = super.toJson().apply {
        put(CustomFilter.JSON_VALUE, value)
    }

    companion object {
        /**
         * The double is turned into a string before building the BigDecimal, so 0.1 stays 0.1
         * instead of becoming the long binary expansion of the double.
         */
        @JvmStatic
        fun createFromJson(obj: JSONObject) =
                CustomDecimalFilter(BigDecimal(obj.getDouble(CustomFilter.JSON_VALUE).toString()),
                        obj.getString(CustomFilter.JSON_PROPERTY))
    }
}
