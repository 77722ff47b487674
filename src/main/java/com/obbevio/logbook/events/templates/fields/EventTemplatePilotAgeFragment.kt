/*
 * Shows an editable text field for the pilot age parameter of an event template, read from and
 * written to a given slot of a view model scoped to the activity, so sibling field fragments share
 * the same parameter list. Once the view exists it observes that slot and rebinds the field on
 * every change. Each edit is parsed and stored back into the same slot. Instances need newInstance
 * so the slot index is in the arguments.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameter
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.EditTextFieldFragment

private const val INDEX_ARG = "index"

class EventTemplatePilotAgeFragment : EditTextFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()
    /**
     * requireArguments throws if no arguments bundle was set.
     */
    private val index: Int by lazy { requireArguments().getInt(INDEX_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parameter = viewModel.getParameter(index)
        parameter.observe(viewLifecycleOwner) {
            bind(
                    name = getString(R.string.event_parameter_pilot_age),
                    value = it.value?.toString(),
                    hint = "0"
            )
        }
    }

    override fun onValueChanged(value: String?) {
        @Suppress("UNCHECKED_CAST")
        val parameter = viewModel.parameters[index] as EventTemplateParameter<Int?>
        // For example, "42" stores 42, while "" or "4a" stores null and clears the age.
        parameter.value = value?.toIntOrNull()
        viewModel.setParameter(index, parameter)
    }

    companion object {
        fun newInstance(index: Int): EventTemplatePilotAgeFragment =
                EventTemplatePilotAgeFragment().apply {
                    arguments = bundleOf(INDEX_ARG to index)
                }
    }
}
