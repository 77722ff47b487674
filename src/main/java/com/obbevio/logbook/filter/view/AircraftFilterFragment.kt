package com.obbevio.logbook.filter.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.AircraftFilterFragmentBinding
import com.obbevio.logbook.filter.AircraftFilter
import com.obbevio.logbook.util.AircraftModelProperties
import com.obbevio.logbook.widget.AircraftCategoryClassFragment

/**
 * Edits an AircraftFilter: the aircraft and model fields, the model's properties, and which of
 * aircraft and simulators count. The host activity implements Listener and calls initializeFilter
 * before the views are created.
 */
class AircraftFilterFragment : Fragment(), AircraftCategoryClassFragment.Listener {

    interface Listener {
        fun onAircraftFilterChanged(filter: AircraftFilter)
    }

    private lateinit var filter: AircraftFilter
    private var listener: Listener? = null
    private lateinit var views: AircraftFilterFragmentBinding

    /**
     * Must be called before onViewCreated. The views write every change straight into this object.
     */
    fun initializeFilter(filter: AircraftFilter) {
        this.filter = filter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Listener; any other host throws ClassCastException here.
        listener = context as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = AircraftFilterFragmentBinding.inflate(inflater, container, false)
        // The views show the filter, not a saved state.
        views.root.isSaveFromParentEnabled = false
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commitNow puts the category and class fragment in place, bound to the filter, before the
        // rest of the setup runs.
        childFragmentManager.beginTransaction().replace(R.id.aircraft_filter_category_class,
                AircraftCategoryClassFragment.newInstance(false).apply {
                    bind(AircraftCategoryClass.forRawValues(filter.category, filter.class_))
                }).commitNow()
        text(views.aircraftFilterIdent, filter.ident) { filter.ident = it }
        text(views.aircraftFilterModelId, filter.modelId) { filter.modelId = it }
        text(views.aircraftFilterManufacturer, filter.manufacturer) { filter.manufacturer = it }
        text(views.aircraftFilterModelName, filter.modelName) { filter.modelName = it }
        text(views.aircraftFilterTypeForRating, filter.typeForRating) { filter.typeForRating = it }
        text(views.aircraftFilterNotes, filter.notesSubstring) { filter.notesSubstring = it }
        // Zero engines means no condition and shows as an empty field. Text that isn't a number
        // also stores 0.
        text(views.aircraftFilterNumberEngines, filter.numberEngines.takeIf { it > 0 }?.toString()) {
            filter.numberEngines = it?.toIntOrNull() ?: 0
        }
        check(views.aircraftFilterMultiPilot, filter.multiPilot) { filter.multiPilot = it }
        check(views.aircraftFilterMultiEngine, filter.multiEngine) { filter.multiEngine = it }
        check(views.aircraftFilterFlaps, filter.flaps) { filter.flaps = it }
        check(views.aircraftFilterConstantSpeedPropeller, filter.constantSpeedPropeller) { filter.constantSpeedPropeller = it }
        check(views.aircraftFilterRetractableLandingGear, filter.retractableLandingGear) { filter.retractableLandingGear = it }
        check(views.aircraftFilterTailwheel, filter.tailwheel) { filter.tailwheel = it }
        check(views.aircraftFilterHighPerformance, filter.highPerformance) { filter.highPerformance = it }
        check(views.aircraftFilterPressurized, filter.pressurized) { filter.pressurized = it }
        check(views.flightFilterSimsIfApprovedForApproaches, filter.simsIfApprovedForApproaches) { filter.simsIfApprovedForApproaches = it }
        check(views.flightFilterSimsIfApprovedForLandings, filter.simsIfApprovedForLandings) { filter.simsIfApprovedForLandings = it }
        // Complex is flaps, a constant-speed propeller and retractable gear together.
        check(views.aircraftFilterComplex, filter.flaps && filter.constantSpeedPropeller && filter.retractableLandingGear) {
            // Setting the three boxes fires their own listeners, which store each value and report
            // a change. Unchecking complex clears all three.
            views.aircraftFilterFlaps.isChecked = it
            views.aircraftFilterConstantSpeedPropeller.isChecked = it
            views.aircraftFilterRetractableLandingGear.isChecked = it
        }

        views.aircraftFilterEngineType.setItems(ENGINE_TYPES.map { getString(AircraftModelProperties.getEngineTypeName(it)) }.toTypedArray())
        // A null or unknown engine type gives index -1, so nothing is selected. A position outside
        // the list stores null.
        views.aircraftFilterEngineType.selectedItemPos = ENGINE_TYPES.indexOf(filter.engineType)
        views.aircraftFilterEngineType.setListener { _, position, _ ->
            filter.engineType = ENGINE_TYPES.getOrNull(position)
            changed()
        }
        // Positions are the SIMULATOR_FILTER_* values.
        views.aircraftFilterSimulators.setItems(resources.getStringArray(R.array.aircraft_filter_simulators))
        views.aircraftFilterSimulators.selectedItemPos = filter.simulatorFilter
        views.aircraftFilterSimulators.setListener { _, position, _ ->
            filter.simulatorFilter = maxOf(position, AircraftFilter.SIMULATOR_FILTER_REAL_AND_SIMS)
            // Any choice other than simulators-only drops the simulator type and clears its
            // button, since only that choice uses it.
            if (filter.simulatorFilter != AircraftFilter.SIMULATOR_FILTER_SIMS_ONLY) {
                filter.simulatorType = null
                views.aircraftFilterSimulatorType.selectedItemPos = -1
            }
            showSimulatorType()
            changed()
        }
        // Only a simulators-only filter reads the type; the first item resets it.
        views.aircraftFilterSimulatorType.setItems((listOf(getString(R.string.spinner_button_reset)) + SIMULATOR_TYPES).toTypedArray())
        // Positions are offset by one for the reset item. With no type, nothing is selected.
        views.aircraftFilterSimulatorType.selectedItemPos = filter.simulatorType?.let { SIMULATOR_TYPES.indexOf(it) + 1 } ?: -1
        views.aircraftFilterSimulatorType.setListener { button, position, _ ->
            filter.simulatorType = SIMULATOR_TYPES.getOrNull(position - 1)
            if (filter.simulatorType == null) button.selectedItemPos = -1
            changed()
        }
        showSimulatorType()
    }

    /**
     * Called at setup and after each simulator choice, so visibility follows simulatorFilter.
     */
    private fun showSimulatorType() {
        views.aircraftFilterSimulatorType.visibility =
                if (filter.simulatorFilter == AircraftFilter.SIMULATOR_FILTER_SIMS_ONLY) View.VISIBLE else View.GONE
    }

    override fun onAircraftCategoryClassChanged(category: String?, class_: String?) {
        filter.category = category
        filter.class_ = class_
        changed()
    }

    /**
     * The value is set before the listener is added, so filling the views reports no change. Blank
     * or whitespace-only text is stored as null.
     */
    private fun text(view: EditText, value: String?, set: (String?) -> Unit) {
        view.setText(value)
        view.doAfterTextChanged { editable ->
            set(editable?.toString()?.trim()?.takeIf { it.isNotEmpty() })
            changed()
        }
    }

    private fun check(view: CheckBox, value: Boolean, set: (Boolean) -> Unit) {
        view.isChecked = value
        view.setOnCheckedChangeListener { _, isChecked ->
            set(isChecked)
            changed()
        }
    }

    private fun changed() {
        listener?.onAircraftFilterChanged(filter)
    }

    override fun onDetach() {
        super.onDetach()
        // changed() is null-safe, so edits after detaching report nothing.
        listener = null
    }

    companion object {
        /** The engine types' raw values, as aircraft models store them. */
        private val ENGINE_TYPES = listOf("Piston", "Turboprop", "Turbojet", "Turbofan", "Turboshaft", "Electric")

        /** The simulator types, as aircraft models store them. */
        private val SIMULATOR_TYPES = listOf("FFS", "FTD", "ATD")
    }
}
