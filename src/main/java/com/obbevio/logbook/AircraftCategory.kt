/*
 * Enumerates aircraft categories, each keyed by the string stored for it, which also serves as its
 * display name.
 */
package com.obbevio.logbook

enum class AircraftCategory(val rawValue: String) {
    AIRPLANE("Airplane"),
    ROTORCRAFT("Rotorcraft"),
    POWERED_LIFT("Powered Lift"),
    GLIDER("Glider"),
    LIGHTER_THAN_AIR("Lighter than Air"),
    POWERED_PARACHUTE("Powered Parachute"),
    WEIGHT_SHIFT_CONTROL("Weight-Shift-Control"),
    PARAGLIDER("Paraglider");

    val displayName = rawValue

    companion object {
        @JvmStatic
        fun forRawValue(rawValue: String): AircraftCategory? {
            // Linear scan over the values; an unmatched or differently cased string yields null.
            return values().firstOrNull { ac -> ac.rawValue == rawValue }
        }
    }
}
