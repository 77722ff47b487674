/*
 * Models one typed custom-field value as one of four variants and converts it to and from a
 * one-key JSON object whose key names the variant, such as {"int": 3}. fromJson parses text and
 * hands the object to fromJsonObject, which checks the keys in the order bool, decimal, int,
 * string and takes the first one present.
 */
package com.obbevio.logbook.flights.customfields

import com.obbevio.logbook.util.JsonUtil
import java.math.BigDecimal
import org.json.JSONObject

sealed class FlightCustomFieldValue {
    data class BoolValue(val value: Boolean) : FlightCustomFieldValue()
    data class DecimalValue(val value: BigDecimal) : FlightCustomFieldValue()
    data class IntValue(val value: Int) : FlightCustomFieldValue()
    data class StringValue(val value: String?) : FlightCustomFieldValue()

    /**
     * A value is empty when it equals its variant's default: false, any zero decimal such as 0.00
     * (signum ignores scale), 0, or a null string.
     */
    val isEmpty: Boolean
        get() = when (this) {
            is BoolValue -> !value
            is DecimalValue -> value.signum() == 0
            is IntValue -> value == 0
            is StringValue -> value == null
        }

    val description: String
        get() = when (this) {
            is BoolValue -> if (value) "true" else "false"
            is DecimalValue -> value.toString()
            is IntValue -> value.toString()
            is StringValue -> value ?: ""
        }

    val jsonObject: JSONObject
        get() = JSONObject().apply {
            when (val fieldValue = this@FlightCustomFieldValue) {
                is BoolValue -> put("bool", fieldValue.value)
                is DecimalValue -> put("decimal", fieldValue.value)
                is IntValue -> put("int", fieldValue.value)
                is StringValue -> put("string", fieldValue.value ?: JSONObject.NULL)
            }
        }

    val json: String
        get() = jsonObject.toString()

    companion object {
        @JvmStatic
        fun fromJson(json: String): FlightCustomFieldValue {
            return fromJsonObject(JSONObject(json))
        }

        @JvmStatic
        fun fromJsonObject(obj: JSONObject): FlightCustomFieldValue = when {
            obj.has("bool") -> BoolValue(obj.getBoolean("bool"))
            // The decimal is read as a double and rebuilt from that double's text, so it carries
            // the double's precision rather than the stored digits.
            obj.has("decimal") -> DecimalValue(BigDecimal(obj.getDouble("decimal").toString()))
            obj.has("int") -> IntValue(obj.getInt("int"))
            obj.has("string") -> StringValue(JsonUtil.parseJsonString(obj["string"]))
            else -> throw IllegalArgumentException("Unsupported custom field type: $obj")
        }
    }
}
