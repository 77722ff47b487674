/*
 * Lets the user edit one airport code in a list of event template parameters that the host
 * activity's view model holds. Arguments give the list index and the field label. Each time the
 * parameter at that index changes, the field is bound again. Edits are written back into that same
 * parameter object, which is then passed to setParameter.
 */
package com.obbevio.logbook.events.templates.fields

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.obbevio.logbook.airports.Airport
import com.obbevio.logbook.events.templates.EventTemplateParameter
import com.obbevio.logbook.events.templates.EventTemplateParametersViewModel
import com.obbevio.logbook.shared.fields.AirportFieldFragment

private const val INDEX_ARG = "index"
private const val NAME_ARG = "name"

class EventTemplateAirportFragment : AirportFieldFragment() {

    companion object {
        /**
         * Lets Java callers use newInstance directly on the class, without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(index: Int, name: String) =
            EventTemplateAirportFragment().apply {
                arguments = bundleOf(
                    INDEX_ARG to index,
                    NAME_ARG to name
                )
            }
    }

    /**
     * Activity-scoped, so every field fragment in the same activity shares one parameter list, and
     * index points into it.
     */
    private val viewModel by activityViewModels<EventTemplateParametersViewModel>()

    /**
     * Read lazily because arguments only exist after newInstance sets them; requireArguments
     * throws if there are none.
     */
    private val index by lazy {
        requireArguments().getInt(INDEX_ARG)
    }

    private val name by lazy {
        requireArguments().getString(NAME_ARG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the parameter at index holds an Airport.Code or null; any other type throws on
        // the cast.
        viewModel.getParameter(index).observe(viewLifecycleOwner) { param ->
            bind(name, param.value as Airport.Code?)
        }
    }

    override fun onValueChanged(value: Airport.Code?) {
        // Changes the stored parameter in place, then passes that same object to setParameter.
        viewModel.parameters[index].apply {
            (this as EventTemplateParameter<Airport.Code?>).value = value
            viewModel.setParameter(index, this)
        }
    }
}
