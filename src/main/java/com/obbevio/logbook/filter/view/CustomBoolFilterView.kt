/*
 * Shows one custom boolean field as two checkable buttons, one labelled with the field name and
 * one with its inverted label, so the filter value can be true, false or unset. Callers call
 * setListener and bind. After that, each check change clears the opposite button and reports the
 * resulting three-state value to the listener.
 */
package com.obbevio.logbook.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.CustomBoolFilterViewBinding

class CustomBoolFilterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
		CompoundButton.OnCheckedChangeListener {

	private lateinit var field: String
	private lateinit var listener: Listener

	private val views = CustomBoolFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

	fun setListener(listener: Listener) {
		this.listener = listener
	}

	fun bind(field: String, name: String, value: Boolean?) {
		this.field = field

		views.customBoolFieldSet.text = name
		// A null value leaves both buttons unchecked; true checks only the first button and false
		// checks only the second.
		views.customBoolFieldSet.isChecked = value == true

		views.customBoolFieldUnset.text = context.getString(R.string.custom_bool_inverted, name)
		views.customBoolFieldUnset.isChecked = value == false

		// Listeners are attached only after the initial checked states are set, so binding itself
		// reports nothing back.
		views.customBoolFieldSet.setOnCheckedChangeListener(this)
		views.customBoolFieldUnset.setOnCheckedChangeListener(this)
	}

	override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
		if (isChecked) {
			// Unchecking the opposite button re-enters this method with isChecked false, which
			// dispatches once; the outer call then dispatches the same state again.
			if (view == views.customBoolFieldSet) {
				views.customBoolFieldUnset.isChecked = false
			} else {
				views.customBoolFieldSet.isChecked = false
			}
		}
		dispatchOnCustomBoolChanged()
	}

	private fun dispatchOnCustomBoolChanged() {
		// The set button is tested first; with neither checked, as after unchecking the only
		// checked button, null is reported.
		when {
			views.customBoolFieldSet.isChecked -> listener.onCustomBoolChanged(field, true)
			views.customBoolFieldUnset.isChecked -> listener.onCustomBoolChanged(field, false)
			else -> listener.onCustomBoolChanged(field, null)
		}
	}

	interface Listener {
		fun onCustomBoolChanged(field: String, value: Boolean?)
	}
}
