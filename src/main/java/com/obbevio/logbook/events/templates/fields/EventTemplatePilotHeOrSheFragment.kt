/*
 * Presents a spinner field that picks he or she for the pilot pronoun parameter of an event
 * template, kept at a given slot of a view model scoped to the activity. After the view is created
 * it observes that slot and binds the two localized choices, the current value and a hint. Each
 * selection replaces the slot with a new PilotHeOrShe built from the chosen string, rather than
 * mutating the stored object as the age field does.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.SpinnerButtonFieldFragment

private const val INDEX_ARG = "index"

class EventTemplatePilotHeOrSheFragment : SpinnerButtonFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()
    /**
     * Read lazily, so the arguments are only touched on first use, after newInstance has set them.
     */
    private val index: Int by lazy { requireArguments().getInt(INDEX_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parameter = viewModel.getParameter(index)
        parameter.observe(viewLifecycleOwner) {
            // Item labels come from string resources, so the stored value is the localized text of
            // the chosen item.
            bind(
                    name = getString(R.string.event_parameter_pilot_he_or_she),
                    items = listOf(
                            getString(R.string.event_parameter_pilot_he),
                            getString(R.string.event_parameter_pilot_she)
                    ),
                    value = it.value as String?,
                    hint = getString(R.string.event_parameter_pilot_he_or_she_hint)
            )
        }
    }

    override fun onValueChanged(value: String?) {
        viewModel.setParameter(index, EventTemplateParameters.PilotHeOrShe(value))
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance(index: Int): EventTemplatePilotHeOrSheFragment =
                EventTemplatePilotHeOrSheFragment().apply {
                    arguments = bundleOf(INDEX_ARG to index)
                }
    }
}
