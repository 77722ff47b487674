package com.obbevio.logbook.currency

import org.json.JSONArray
import org.json.JSONObject

/**
 * The result of checking one requirement group of a currency at a time: its status, when it
 * lapses (or lapsed; null if it never was met) and each requirement's total within the period.
 */
data class CurrencyCheck(val status: Int, val expiresAt: Long?, val totals: List<Long>) {

    /**
     * JSONObject.NULL keeps "expiresAt" as an explicit null; put with plain null would remove the
     * key. listFromJson reads both cases as null.
     */
    val jsonObject: JSONObject
        get() = JSONObject()
            .put("status", status)
            .put("expiresAt", expiresAt ?: JSONObject.NULL)
            .put("totals", JSONArray(totals))

    companion object {
        /** Not checked, or it can't be told. */
        const val STATUS_UNKNOWN = 0
        /** Lapsed, or over the limit. */
        const val STATUS_EXPIRED = 1
        // Met, or within the limit.
        const val STATUS_CURRENT = 2

        @JvmStatic
        fun listToJson(checks: List<CurrencyCheck>) = JSONArray().apply { checks.forEach { put(it.jsonObject) } }

        @JvmStatic
        fun listFromJson(array: JSONArray) = (0 until array.length()).map {
            val o = array.getJSONObject(it)
            val totals = o.getJSONArray("totals")
            // isNull is true both for a JSON null and for a missing key.
            CurrencyCheck(o.getInt("status"), if (o.isNull("expiresAt")) null else o.getLong("expiresAt"),
                (0 until totals.length()).map { i -> totals.getLong(i) })
        }
    }
}
