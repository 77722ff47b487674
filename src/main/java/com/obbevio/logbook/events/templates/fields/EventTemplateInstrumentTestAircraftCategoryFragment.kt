/*
 * Lets the user pick the instrument-test aircraft category of one event-template parameter from a
 * fixed three-item list in a dialog field. The parameter's position comes from arguments set by
 * newInstance. The view observes that position in the activity-scoped view model and rebinds the
 * label, current string value and hint on each update. A selection replaces the parameter at that
 * position with a new InstrumentTestAircraftCategory holding the chosen string.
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

private const val INDEX_ARG = "index"

/**
 * Field for selecting an aircraft category on an event template
 *
 */
class EventTemplateInstrumentTestAircraftCategoryFragment: ListDialogFieldFragment() {
    private val viewModel: EventTemplateParametersViewModel by activityViewModels()
    private val index by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed and starts again if the view is recreated.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { parameter ->
            val name = getString(R.string.event_parameter_instrument_test_aircraft_category)
            val value = parameter.value as String?
            bind(
                name = name,
                value = value,
                items = listOf("Airplane", "Helicopter", "Powered Lift"),
                hint = getString(R.string.tap_to_set),
            )
        }
    }

    /**
     * Unlike the date field, this builds a new parameter object rather than updating the stored
     * one.
     */
    override fun onValueSelected(value: String) {
        viewModel.setParameter(index, EventTemplateParameters.InstrumentTestAircraftCategory(value))
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int) =
            EventTemplateInstrumentTestAircraftCategoryFragment().apply {
                // Only the index is stored; the label comes from a string resource instead of an
                // argument.
                arguments = bundleOf(INDEX_ARG to index)
            }
    }
}
