/*
 * Hosts one filter view for each enabled custom field and keeps a CustomFieldsFilter map in step
 * with those views. After each change it passes the whole filter to the host. onAttach takes the
 * host context as the Listener, and onCreate loads the field definitions from CustomFields.
 * initializeFilter must run before the views are built, because initializeViews reads the lateinit
 * filter. Child views are added in onViewStateRestored with state saving disabled, so their
 * contents come only from the filter.
 */
package com.obbevio.logbook.filter.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.databinding.CustomFieldsFilterFragmentBinding
import com.obbevio.logbook.filter.CustomBoolFilter
import com.obbevio.logbook.filter.CustomDecimalFilter
import com.obbevio.logbook.filter.CustomFieldsFilter
import com.obbevio.logbook.filter.CustomFilter
import com.obbevio.logbook.filter.CustomIntFilter
import com.obbevio.logbook.filter.CustomStringFilter
import com.obbevio.logbook.flights.customfields.CustomFields
import java.math.BigDecimal

class CustomFieldsFilterFragment : Fragment(), CustomBoolFilterView.Listener,
		CustomDecimalFilterView.Listener, CustomIntFilterView.Listener, CustomStringFilterView.Listener {

	interface Listener {
		fun onCustomFieldsFilterChanged(filter: CustomFieldsFilter)
	}

	private lateinit var customFields: CustomFields
	private lateinit var filter: CustomFieldsFilter

	private var listener: Listener? = null

	private lateinit var views: CustomFieldsFilterFragmentBinding

	/**
	 * Must be called before onViewStateRestored; otherwise reading the filter there throws.
	 */
	fun initializeFilter(filter: CustomFieldsFilter) {
		this.filter = filter
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the host context does not implement Listener.
		listener = context as Listener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		customFields = CustomFields.getInstance(requireContext())
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		views = CustomFieldsFilterFragmentBinding.inflate(inflater, container, false)

		// Disable state saving by this layout.
		views.root.isSaveFromParentEnabled = false

		return views.root
	}

	/**
	 * Runs each time a new view hierarchy is created, so the rows are added to the freshly
	 * inflated root.
	 */
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		initializeViews()
	}

	private fun initializeViews() {
		val activity = requireActivity()
		// The order of enabledFields sets the order of the rows.
		for (field in customFields.enabledFields) {
			val type = customFields.getType(field)
			val name = customFields.getName(field)
			// The entry may be missing or of another filter class. The safe casts below then fall
			// back to null, 0 or BigDecimal.ZERO.
			val currentValue = filter.get(field)

			// Any PropertyType other than these four throws, so a new custom field type needs its
			// own branch here.
			val view: FrameLayout = when (type) {
				PropertyType.BOOL -> CustomBoolFilterView(activity).apply {
					bind(field, name, (currentValue as? CustomBoolFilter)?.value)
					setListener(this@CustomFieldsFilterFragment)
				}
				PropertyType.DECIMAL -> CustomDecimalFilterView(activity).apply {
					bind(field, name, (currentValue as? CustomDecimalFilter)?.value ?: BigDecimal.ZERO)
					setListener(this@CustomFieldsFilterFragment)
				}
				PropertyType.INT -> CustomIntFilterView(activity).apply {
					bind(field, name, (currentValue as? CustomIntFilter)?.value ?: 0)
					setListener(this@CustomFieldsFilterFragment)
				}
				PropertyType.STRING -> CustomStringFilterView(activity).apply {
					bind(field, name, (currentValue as? CustomStringFilter)?.value)
					setListener(this@CustomFieldsFilterFragment)
				}
				else -> throw IllegalStateException("Unsupported custom field type: $type")
			}
			// Each row fills the parent's width and wraps its content's height.
			view.layoutParams = ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			views.root.addView(view)
		}
	}

	override fun onCustomBoolChanged(field: String, value: Boolean?) {
		// A null bool means neither button is checked, so the entry is removed rather than stored.
		if (value != null) {
			filter[field] = CustomBoolFilter(value, FlightProperties.getCustomProperty(PropertyType.BOOL, field))
		} else {
			filter.remove(field)
		}
		// The same filter instance is passed every time, so the receiver holds a reference that
		// later changes also affect.
		listener?.onCustomFieldsFilterChanged(filter)
	}

	override fun onCustomDecimalChanged(field: String, value: BigDecimal) {
		// Unlike the bool case, decimal, int and string changes always store an entry. A cleared
		// box therefore leaves a zero or null-valued filter in the map.
		filter[field] = CustomDecimalFilter(value, FlightProperties.getCustomProperty(PropertyType.DECIMAL, field))
		listener?.onCustomFieldsFilterChanged(filter)
	}

	override fun onCustomIntChanged(field: String, value: Int) {
		filter[field] = CustomIntFilter(value, FlightProperties.getCustomProperty(PropertyType.INT, field))
		listener?.onCustomFieldsFilterChanged(filter)
	}

	override fun onCustomStringChanged(field: String, value: String?) {
		filter[field] = CustomStringFilter(value, FlightProperties.getCustomProperty(PropertyType.STRING, field))
		listener?.onCustomFieldsFilterChanged(filter)
	}

	override fun onDetach() {
		super.onDetach()
		// Cleared so that callbacks arriving after detach are dropped by the safe calls.
		listener = null
	}
}
