/*
 * Holds a flight's custom fields as a mutable map from field name to typed value. The map can be
 * loaded from JSON in which each top-level key is a field name mapped to a value object. Typed
 * getters fall back to the variant's default when a name is missing or holds another variant.
 * Empty values stay in memory but are left out of getAllNonEmpty and the serialised output.
 */
package com.obbevio.logbook.flights.customfields

import java.math.BigDecimal
import org.json.JSONObject

class FlightCustomFields(
    fields: Map<String, FlightCustomFieldValue> = emptyMap()
) {
    /**
     * The constructor argument is copied into a new mutable map, so later set, replace and remove
     * calls leave the caller's map unchanged.
     */
    private val fields: MutableMap<String, FlightCustomFieldValue> = fields.toMutableMap()

    /**
     * A null string gives no fields instead of a parse error.
     */
    constructor(json: String?) : this(if (json != null) JSONObject(json) else JSONObject())

    /**
     * The primary constructor runs first with an empty map, and this body then fills it; a value
     * object with no known key makes fromJsonObject throw.
     */
    constructor(jsonObject: JSONObject) : this() {
        jsonObject.keys().forEach { name ->
            val fieldValue = FlightCustomFieldValue.fromJsonObject(jsonObject.getJSONObject(name))
            fields[name] = fieldValue
        }
    }

    fun getAllNonEmpty(): Map<String, FlightCustomFieldValue> {
        return fields.filterValues { !it.isEmpty }
    }

    operator fun get(name: String): FlightCustomFieldValue? {
        return fields[name]
    }

    operator fun set(name: String, value: FlightCustomFieldValue) {
        fields[name] = value
    }

    fun getBool(name: String): Boolean {
        val value = fields[name] as? FlightCustomFieldValue.BoolValue
        return value?.value ?: false
    }

    fun getDecimal(name: String): BigDecimal {
        val value = fields[name] as? FlightCustomFieldValue.DecimalValue
        return value?.value ?: BigDecimal.ZERO
    }

    fun getInt(name: String): Int {
        val value = fields[name] as? FlightCustomFieldValue.IntValue
        return value?.value ?: 0
    }

    fun getString(name: String): String? {
        val value = fields[name] as? FlightCustomFieldValue.StringValue
        return value?.value
    }

    /**
     * Any value already under newName is overwritten. If oldName is absent, nothing changes and
     * the result is false; if both names match, the value is removed and put back.
     */
    fun replace(oldName: String, newName: String): Boolean {
        val removedValue = fields.remove(oldName)
        return if (removedValue != null) {
            fields[newName] = removedValue
            true
        } else {
            false
        }
    }

    fun remove(name: String): Boolean {
        return fields.remove(name) != null
    }

    fun getJson(): String? {
        val json = jsonObject
        // The result is null rather than an empty object when there are no fields or all fields
        // are empty.
        return if (json.length() > 0) json.toString() else null
    }

    val jsonObject: JSONObject
        get() {
            val json = JSONObject()
            // Names are inserted in sorted order and empty values are skipped. The !! holds
            // because each name was just read from fields.
            getAllNonEmpty().keys.sorted().forEach { name ->
                json.put(name, fields[name]!!.jsonObject)
            }
            return json
        }
}
