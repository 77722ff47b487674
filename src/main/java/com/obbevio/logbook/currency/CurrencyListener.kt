package com.obbevio.logbook.currency

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Tells the app's screens, by local broadcast, that currencies were checked or failed to be. */
object CurrencyListener {
    const val ACTION_CURRENCY_CHECKED = "com.obbevio.logbook.CURRENCY_CHECKED"
    const val ACTION_CURRENCY_CHECK_ERROR = "com.obbevio.logbook.CURRENCY_CHECK_ERROR"

    @JvmStatic
    fun broadcastCurrencyCheckError(context: Context, e: Exception) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent(ACTION_CURRENCY_CHECK_ERROR).putExtra("error", e.message))
    }

    @JvmStatic
    fun broadcastCurrencyChecked(context: Context, id: Long, referenceTime: Long, results: List<CurrencyCheck>?) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_CURRENCY_CHECKED)
            .putExtra("_id", id)
            .putExtra(CurrencyWorker.EXTRA_REFERENCE_TIME, referenceTime)
            .putExtra("results", results?.let { CurrencyCheck.listToJson(it).toString() }))
    }
}
