/*
 * Shows one aircraft category-and-class parameter of an event template as a list-dialog field and
 * stores the user's choice. It reads the parameter at its argument index from an activity-scoped
 * view model, which the host activity's other fields share, and rebinds on every change. A picked
 * display name is mapped back to an AircraftCategoryClass before being saved. Build it with
 * newInstance so the index argument exists.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.ListDialogFieldFragment

private const val INDEX_ARG = "index"

class EventTemplateAircraftCategoryClassFragment : ListDialogFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()

    /**
     * Lazy because arguments are only read after attachment; requireArguments throws if the
     * fragment was not created with arguments.
     */
    private val index: Int by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = ArrayList<String>()
        // Pairs whose displayName is null are left out, so they can never be offered or selected.
        for (acc in AircraftCategoryClass.validPairs) {
            acc.displayName?.let {
                items.add(it)
            }
        }

        // The current value is shown by its short name, while the dialog items use display names.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            (parameter.value as AircraftCategoryClass?).let { aircraftCategoryClass ->
                bind(
                    getString(R.string.event_parameter_aircraft_category_class),
                    aircraftCategoryClass?.shortName,
                    items,
                    getString(R.string.tap_to_set)
                )
            }
        }
    }

    override fun onValueSelected(value: String) {
        // Matches on display name, so the first pair with that name wins; text matching no pair
        // leaves the parameter unchanged.
        AircraftCategoryClass.validPairs.find { it.displayName == value }?.let {
            viewModel.setParameter(
                index,
                EventTemplateParameters.AircraftCategoryClass(it)
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int) = EventTemplateAircraftCategoryClassFragment().apply {
            arguments = bundleOf(INDEX_ARG to index)
        }
    }
}
