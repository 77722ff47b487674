/*
 * Wraps a SpinnerButton with a label. bind replaces the button's choices, selection and hint, and
 * the button's listener forwards the chosen string to onValueChanged for subclasses.
 */
package com.obbevio.logbook.shared.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obbevio.logbook.R
import com.obbevio.logbook.widget.SpinnerButton

open class SpinnerButtonFieldFragment : Fragment() {

    private lateinit var nameView: TextView
    private lateinit var valueView: SpinnerButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.spinner_button_field_fragment, container, false)
        nameView = view.findViewById(R.id.field_name)
        valueView = view.findViewById(R.id.field_value)

        // Of the three listener arguments, only the third, the string, is passed on.
        valueView.setListener { _, _, s ->
            onValueChanged(s)
        }

        return view
    }

    fun bind(name: String, items: List<String>, value: String?, hint: String? = null) {
        // The refresh is skipped only when the name, the selected item and the hint all match. The
        // items list is not compared.
        if (nameView.text.toString() == name && valueView.selectedItem == value &&
            valueView.hint?.toString() == hint) {
            return
        }

        nameView.text = name
        valueView.setItems(items.toTypedArray())
        valueView.selectedItem = value
        valueView.hint = hint
    }

    open fun onValueChanged(value: String?) {}
}
