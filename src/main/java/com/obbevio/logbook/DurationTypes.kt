package com.obbevio.logbook

import android.content.Context

/**
 * The duration types a flight can log. A combination type ("night+pic") is the time two types
 * share; flights may log it or have it inferred (FlightProperties).
 */
class DurationTypes private constructor(context: Context) :
        KnownTypeGroup(context, "durationTypes", KNOWN_TYPES) {

    override val knownFieldsEnabledByDefault: List<String> get() = ENABLED_BY_DEFAULT

    /**
     * Runs once, since getInstance keeps a single instance.
     */
    init {
        loadUserPrefs()
    }

    /**
     * The type for a duration type name of version 1 (a known type's name, else a custom type of
     * that name, made if need be), enabled or not as the old type was shown by default. The old
     * "default to total" flag has no place to go and is dropped.
     */
    @Suppress("UNUSED_PARAMETER")
    fun convertLegacyType(name: String, enabledByDefault: Boolean, defaultToTotal: Boolean): String {
        val type = findOrAddTypeForName(name)
        setTypeEnabled(type, enabledByDefault)
        return type
    }

    companion object {
        private const val COMBINATION_SEPARATOR = "+"

        /**
         * The keys are type ids and must not contain "+", or isCombinationType would take them for
         * combinations. The map keeps this order.
         */
        private val KNOWN_TYPES = linkedMapOf(
                "total" to "Total",
                "pic" to "PIC",
                "sic" to "SIC",
                "dualrec" to "Dual received",
                "dualgiven" to "Dual given",
                "solo" to "Solo",
                "day" to "Day",
                "night" to "Night",
                "xc" to "Cross-country",
                "xc_faa8710_1" to "Cross-country (FAA 8710-1)",
                "inst" to "Actual instrument",
                "siminst" to "Simulated instrument",
                "ifr" to "IFR",
                "nvg" to "NVG",
                "sim" to "Simulator",
                "fdp" to "Flight duty period")

        private val ENABLED_BY_DEFAULT = listOf(
                "total", "pic", "sic", "dualrec", "dualgiven", "solo", "night", "xc", "inst",
                "siminst", "sim")

        private var instance: DurationTypes? = null

        /**
         * Synchronized so two threads can't each build an instance. Holds the application context
         * so no Activity is kept alive.
         */
        @Synchronized @JvmStatic fun getInstance(context: Context): DurationTypes {
            if (instance == null) {
                instance = DurationTypes(context.applicationContext)
            }
            return instance!!
        }

        /** The type for the time that a and b share: "a+b". */
        @JvmStatic fun getCombinationType(a: String, b: String) = a + COMBINATION_SEPARATOR + b

        /**
         * Any "+" makes a combination, so single type ids must never contain one.
         */
        @JvmStatic fun isCombinationType(type: String) = type.contains(COMBINATION_SEPARATOR)

        /** The two types of a combination type. */
        @JvmStatic fun getCombinationTypeComponents(type: String): Array<String> {
            // Splits at the first "+": "night+pic" gives {"night", "pic"}, and "a+b+c" gives {"a",
            // "b+c"}. Without a "+", indexOf gives -1 and substring throws, so call this only for
            // combination types.
            val index = type.indexOf(COMBINATION_SEPARATOR)
            return arrayOf(type.substring(0, index), type.substring(index + 1))
        }
    }
}
