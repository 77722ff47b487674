/*
 * Lets the user edit the conditions-or-limitations text of one event template parameter, found by
 * its index in the activity-wide parameter list. When the field is cleared, "None" is stored. When
 * "None" is read back, it is shown as the hint rather than as text, so the field looks empty.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.EditTextFieldFragment

private const val INDEX_ARG = "index"

class EventTemplateConditionsOrLimitationsFragment : EditTextFieldFragment() {

    companion object {
        fun newInstance(index: Int) =
            EventTemplateConditionsOrLimitationsFragment().apply {
                arguments = bundleOf(
                    INDEX_ARG to index
                )
            }
    }

    /**
     * Shared with the host activity, so this fragment and its sibling fields use the same
     * parameter list.
     */
    private val viewModel by activityViewModels<EventTemplateParametersViewModel>()

    /**
     * If the bundle has no index key, getInt returns 0; if there is no bundle at all,
     * requireArguments throws.
     */
    private val index by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    // Stored when the field is left empty; shown as the hint instead of as text
    private val defaultValue = "None"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: a stored "Day only" is shown as text, while a stored "None" is shown as an
        // empty field with the hint "None". Text typed as exactly "None" therefore also looks
        // empty when shown again.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { param ->
            val value = param.value as String?
            bind(
                getString(R.string.event_parameter_conditions_or_limitations),
                value.takeIf { it != defaultValue },
                defaultValue,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            )
        }
    }

    /**
     * Builds a new parameter object instead of changing the old one; null becomes "None", so
     * clearing the field and binding it again gives an empty field.
     */
    override fun onValueChanged(value: String?) {
        viewModel.setParameter(index, EventTemplateParameters.ConditionsOrLimitations(value ?: defaultValue))
    }
}
