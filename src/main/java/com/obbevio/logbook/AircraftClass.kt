/*
 * Enumerates aircraft classes keyed by stored strings, reusing the raw string as the display name
 * and adding a shorter label for summaries.
 */
package com.obbevio.logbook

enum class AircraftClass(val rawValue: String) {
    ASEL("Single-Engine Land"),
    AMEL("Multi-Engine Land"),
    ASES("Single-Engine Sea"),
    AMES("Multi-Engine Sea"),
    HELICOPTER("Helicopter"),
    GYROPLANE("Gyroplane"),
    AIRSHIP("Airship"),
    BALLOON("Balloon"),
    POWERED_PARACHUTE_LAND("Powered Parachute Land"),
    POWERED_PARACHUTE_SEA("Powered Parachute Sea"),
    WEIGHT_SHIFT_CONTROL_LAND("Weight-Shift-Control Land"),
    WEIGHT_SHIFT_CONTROL_SEA("Weight-Shift-Control Sea"),
    NON_POWERED_PARAGLIDER("Non-Powered Paraglider"),
    POWERED_PARAGLIDER("Powered Paraglider");

    val displayName = rawValue
    val shortName: String
        get() = when(this) {
            ASEL -> "ASEL"
            AMEL -> "AMEL"
            ASES -> "ASES"
            AMES -> "AMES"
            else -> displayName
        }

    companion object {
        @JvmStatic
        fun forRawValue(rawValue: String): AircraftClass? {
            // Exact, case-sensitive match; otherwise null.
            return values().firstOrNull { ac -> ac.rawValue == rawValue }
        }
    }
}
