/*
 * Edits one text-valued template parameter held in an activity-scoped view model that sibling
 * field fragments share. newInstance puts the index, label, hint and input type into the arguments
 * bundle. The fragment observes the parameter at that index to rebind the field, and writes each
 * edit back to the same slot.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.events.templates.EventTemplateParameter
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.EditTextFieldFragment

private const val INDEX_ARG = "index"
private const val NAME_ARG = "name"
private const val HINT_ARG = "hint"
private const val INPUT_TYPE_ARG = "input_type"

class EventTemplateStringParameterFragment : EditTextFieldFragment() {

    private val viewModel: EventTemplateParametersViewModel by activityViewModels()

    /**
     * Bundle.getInt yields 0 when the key is absent, so a fragment built without newInstance edits
     * the first parameter.
     */
    private val index: Int by lazy { requireArguments().getInt(INDEX_ARG) }
    private val name: String? by lazy { requireArguments().getString(NAME_ARG) }
    private val hint: String? by lazy { requireArguments().getString(HINT_ARG) }
    private val inputType: Int by lazy { requireArguments().getInt(INPUT_TYPE_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner detaches it when the view is destroyed, so it
        // never binds into a dead view.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            val value = parameter.value as String?
            bind(name, value, hint, inputType)
        }
    }

    override fun onValueChanged(value: String?) {
        // The cast assumes the entry at this index holds a String value.
        val parameter = viewModel.parameters[index] as EventTemplateParameter<String?>
        parameter.value = value
        // The entry is changed in place and then handed back through setParameter instead of being
        // rebuilt.
        viewModel.setParameter(index, parameter)
    }

    companion object {
        fun newInstance(
            index: Int,
            name: String?,
            hint: String? = null,
            inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        ) = EventTemplateStringParameterFragment().apply {
            arguments = bundleOf(
                INDEX_ARG to index,
                NAME_ARG to name,
                HINT_ARG to hint,
                INPUT_TYPE_ARG to inputType
            )
        }
    }
}
