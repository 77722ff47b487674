package com.obbevio.logbook

import android.content.Context
import org.json.JSONArray

/**
 * The approach types a flight can log. Types starting with "_" total others: every instrument
 * approach, the precision ones and the non-precision ones. Which types count as precision is the
 * user's to set.
 */
class ApproachTypes private constructor(context: Context) :
        KnownTypeGroup(context, "approachTypes", KNOWN_TYPES) {
    private val settings = Settings(context)
    private val precisionTypes = mutableSetOf<String>()

    /**
     * Kotlin runs property initialisers in order, so settings and precisionTypes already exist
     * when loadUserPrefs runs here.
     */
    init {
        loadUserPrefs()
    }

    override fun loadUserPrefs() {
        super.loadUserPrefs()
        // Cleared first so that reloading replaces the set rather than adding to it.
        precisionTypes.clear()
        val json = settings.getFieldGroupPref(PREF_PRECISION)
        // With no stored pref the defaults apply. A stored empty array means no type is precision,
        // not the defaults.
        if (json != null) {
            val array = JSONArray(json)
            (0 until array.length()).mapTo(precisionTypes) { array.getString(it) }
        } else {
            precisionTypes.addAll(PRECISION_BY_DEFAULT)
        }
    }

    fun isPrecisionByDefault(type: String) = PRECISION_BY_DEFAULT.contains(type)

    fun isPrecision(type: String) = precisionTypes.contains(type)

    fun setPrecision(type: String, precision: Boolean) {
        if (precision) precisionTypes.add(type) else precisionTypes.remove(type)
        // The whole set is written on every change. mutableSetOf keeps insertion order, so the
        // JSON follows the order of first marking.
        settings.setFieldGroupPref(PREF_PRECISION, JSONArray(precisionTypes).toString())
    }

    /** Whether approaches of the type count as instrument approaches: all but visual ones. */
    fun isInstrument(type: String) = !type.startsWith("_") && !NON_INSTRUMENT.contains(type)

    /** Known types in their default order, then custom types in their present order. */
    fun sortTypes() {
        setOrder(knownFields + getAllTypes().filter { isCustomType(it) })
    }

    /** The type for an approach type name of version 1, enabled. */
    fun convertLegacyType(name: String): String {
        // The type is enabled so that the approaches converted onto it are shown even if the type
        // was off.
        val type = findOrAddTypeForName(name)
        setTypeEnabled(type, true)
        return type
    }

    companion object {
        private const val PREF_PRECISION = "approachTypes.precision"

        /**
         * Keys are what entries store and names are what is shown. The map's order is the default
         * order that sortTypes restores.
         */
        private val KNOWN_TYPES = linkedMapOf(
                "_instrument" to "Instrument",
                "_precision" to "Precision",
                "_non_precision" to "Non-precision",
                "ils" to "ILS",
                "loc" to "LOC",
                "lda" to "LDA",
                "sdf" to "SDF",
                "gls" to "GLS",
                "par" to "PAR",
                "asr" to "ASR",
                "vor" to "VOR",
                "ndb" to "NDB",
                "gps" to "GPS",
                "lnav" to "LNAV",
                "lnav_vnav" to "LNAV/VNAV",
                "lpv" to "LPV",
                "rnp" to "RNP",
                "circling" to "Circling",
                "visual" to "Visual")

        private val PRECISION_BY_DEFAULT = setOf("ils", "gls", "par", "lpv", "lnav_vnav")

        private val NON_INSTRUMENT = setOf("visual")

        private var instance: ApproachTypes? = null

        /**
         * Synchronized so that threads share one instance. Only the application context is kept.
         */
        @Synchronized @JvmStatic fun getInstance(context: Context): ApproachTypes {
            if (instance == null) {
                instance = ApproachTypes(context.applicationContext)
            }
            return instance!!
        }
    }
}
