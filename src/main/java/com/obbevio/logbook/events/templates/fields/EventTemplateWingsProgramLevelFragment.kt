/*
 * Lets the user pick a wings program level for the template parameter at one index from a fixed
 * three-item list. The activity-scoped view model is observed so the field shows the stored level.
 * Each selection is stored as a new WingsProgramLevel parameter at that index.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.ListDialogFieldFragment
import kotlin.jvm.JvmStatic

private const val INDEX_ARG = "index"

class EventTemplateWingsProgramLevelFragment : ListDialogFieldFragment() {

    private val viewModel: EventTemplateParametersViewModel by activityViewModels()

    private val index: Int by lazy { requireArguments().getInt(INDEX_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            val level = parameter.value as String?
            bind(
                getString(R.string.event_parameter_wings_program_level),
                level,
                listOf("Basic", "Advanced", "Master"),
                getString(R.string.tap_to_set)
            )
        }
    }

    override fun onValueSelected(value: String) {
        // A fresh WingsProgramLevel replaces the entry, where the string field mutates its
        // existing one.
        viewModel.setParameter(index, EventTemplateParameters.WingsProgramLevel(value))
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int) = EventTemplateWingsProgramLevelFragment().apply {
            // Only the index is passed, because the label and the choices are fixed in
            // onViewCreated.
            arguments = bundleOf(INDEX_ARG to index)
        }
    }
}
