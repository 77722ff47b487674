/*
 * Builds an EventTemplateParametersViewModel from the stored application and template on every
 * create request.
 */
package com.obbevio.logbook.events.templates

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Event template parameters view model factory. */
class EventTemplateParametersViewModelFactory(
    private val application: Application,
    private val template: EventTemplate
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Class.cast throws ClassCastException when modelClass cannot hold this view model; the !!
        // only satisfies the non-null return type.
        return modelClass.cast(EventTemplateParametersViewModel(application, template))!!
    }
}
