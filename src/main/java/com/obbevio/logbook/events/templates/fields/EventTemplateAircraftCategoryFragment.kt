/*
 * Shows one aircraft category parameter of an event template as a list-dialog field and writes the
 * user's pick back. It observes the parameter at its argument index in the activity-scoped view
 * model and rebinds on each change. A selection is turned back into an AircraftCategory by its
 * display name.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.AircraftCategory
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.ListDialogFieldFragment

private const val INDEX_ARG = "index"

class EventTemplateAircraftCategoryFragment : ListDialogFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()

    private val index: Int by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lists every category in enum declaration order.
        val items = AircraftCategory.values().map { it.displayName }

        // The current value is shown by display name, the same text as the dialog items.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            (parameter.value as AircraftCategory?).let { aircraftCategory ->
                bind(
                    getString(R.string.event_parameter_aircraft_category),
                    aircraftCategory?.displayName,
                    items,
                    getString(R.string.tap_to_set)
                )
            }
        }
    }

    override fun onValueSelected(value: String) {
        // Finds the first category with the chosen display name; text matching none stores
        // nothing.
        AircraftCategory.values().find { it.displayName == value }?.let {
            viewModel.setParameter(index, EventTemplateParameters.AircraftCategory(it))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int) = EventTemplateAircraftCategoryFragment().apply {
            arguments = bundleOf(INDEX_ARG to index)
        }
    }
}
