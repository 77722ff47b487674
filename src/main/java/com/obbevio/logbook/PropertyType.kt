/*
 * Enumerates property value types keyed by stored strings, and maps some of them to string
 * resource labels.
 */
package com.obbevio.logbook

import androidx.annotation.StringRes

enum class PropertyType(val rawValue: String) {
    BOOL("bool"),
    DATE("date"),
    DECIMAL("decimal"),
    DURATION("duration"),
    INT("int"),
    STRING("string"),
    TIME("time");

    @StringRes
    fun displayName(): Int = when(this) {
        BOOL -> R.string.property_type_bool
        DECIMAL -> R.string.property_type_decimal
        INT -> R.string.property_type_int
        STRING -> R.string.property_type_string
        else -> throw IllegalArgumentException("Unsupported: $this")
    }

    companion object {
        @JvmStatic
        fun forRawValue(rawValue: String): PropertyType? {
            return values().firstOrNull { type -> type.rawValue == rawValue }
        }
    }
}
