/*
 * Lets ViewModelProvider create an AirportEditModel for the given application and airport; the
 * requested class must accept that model, or cast throws.
 */
package com.obbevio.logbook.airports

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AirportEditModelFactory(
    private val application: Application,
    private val airport: Airport
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(AirportEditModel(application, airport))!!
    }
}
