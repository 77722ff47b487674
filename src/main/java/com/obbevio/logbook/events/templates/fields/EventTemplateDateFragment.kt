/*
 * Shows one event-template parameter as a date field and writes user edits back into the
 * activity-scoped view model. The parameter's position and label come from arguments set by
 * newInstance. The view observes that position and binds its millisecond value in the device's
 * default time zone, using the current time when the value is null. Edits replace the value at the
 * same position.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.events.templates.EventTemplateParameter
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.DateFieldFragment
import com.obbevio.logbook.util.TimeUtil
import java.util.TimeZone

private const val INDEX_ARG = "index"

private const val NAME_ARG = "name"

class EventTemplateDateFragment : DateFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()
    /**
     * Read lazily, after newInstance has set the arguments; requireArguments throws if the
     * fragment was created without them.
     */
    private val index by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    private val name by lazy {
        requireArguments().getString(NAME_ARG)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            val date = parameter.value as Long?
            bind(name, date ?: TimeUtil.getNowMillis(), TimeZone.getDefault())
        }
    }

    override fun onValueChanged(value: Long) {
        // The existing parameter object at this position is changed in place and then passed back
        // through setParameter, so its other properties are kept.
        val parameter = viewModel.parameters[index] as EventTemplateParameter<Long>
        parameter.value = value
        viewModel.setParameter(index, parameter)
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int, name: String) =
            EventTemplateDateFragment().apply {
                // Both values must be set here, since index and name are read only from these
                // arguments.
                arguments = bundleOf(INDEX_ARG to index,
                    NAME_ARG to name
                )
            }
    }
}
