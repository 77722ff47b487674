package com.obbevio.logbook.airports

import android.util.Log
import com.obbevio.logbook.BuildConfig

/**
 * Verbose logging is compiled in for every build but only emitted when BuildConfig.LOGV is set.
 */
private fun logv(message: String) {
    if (BuildConfig.LOGV) Log.v("AirportEditActivity", message)
}
