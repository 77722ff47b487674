/*
 * Keeps one LiveData per template parameter, so field fragments can observe and replace values by
 * index. The activity reads the plain list of current values when it builds the event.
 */
package com.obbevio.logbook.events.templates

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obbevio.logbook.App

class EventTemplateParametersViewModel(application: Application, template: EventTemplate) :
    AndroidViewModel(application) {

    /**
     * One holder per available parameter, in the same order, each seeded with the template's own
     * parameter, so no value is ever null.
     */
    private val mutableParameters: List<MutableLiveData<EventTemplateParameter<*>>> =
        template.availableParameters.map {
            MutableLiveData<EventTemplateParameter<*>>(it)
        }

    val parameterCount: Int
        get() {
            return mutableParameters.size
        }

    fun getParameter(index: Int): LiveData<EventTemplateParameter<*>> {
        return mutableParameters[index]
    }

    val parameters: List<EventTemplateParameter<*>>
        get() {
            return mutableParameters.map { it.value!! }
        }

    /**
     * The value is replaced only when it differs, so observers are not notified of a no-op change.
     */
    fun setParameter(index: Int, parameter: EventTemplateParameter<*>) {
        val currentParameter = mutableParameters[index].value!!
        if (parameter.value != currentParameter.value) {
            mutableParameters[index].value = parameter
        }
    }

    fun getString(resId: Int): String {
        return getApplication<App>().getString(resId)
    }
}
