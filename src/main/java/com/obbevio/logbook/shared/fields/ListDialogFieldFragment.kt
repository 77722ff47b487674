/*
 * Shows a labelled button whose value is picked from a list of strings in ListDialogFragment. bind
 * stores the name, the current value and the items. Tapping opens the dialog titled with the name
 * and offering those items. The picked item is written to the button and passed to onValueSelected
 * for subclasses.
 */
package com.obbevio.logbook.shared.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.obbevio.logbook.R
import com.obbevio.logbook.widget.ListDialogFragment

open class ListDialogFieldFragment : Fragment(), ListDialogFragment.Listener {

    /**
     * This is a lateinit set only in bind, so showListDialog must not run before the first bind.
     */
    private lateinit var name: String
    private lateinit var nameView: TextView
    private var value: String? = null
    private lateinit var valueView: Button
    private var items: List<String> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.list_dialog_field_fragment, container, false)
        nameView = view.findViewById(R.id.field_name)
        valueView = view.findViewById(R.id.field_value)

        valueView.setOnClickListener {
            showListDialog()
        }

        return view
    }

    fun bind(name: String, value: String?, items: List<String>, hint: String? = null) {
        // Only the name and value are compared, so a call with new items but the same name and
        // value keeps the earlier list.
        if (nameView.text.toString() == name && this.value == value) {
            return
        }

        this.name = name
        this.value = value
        this.items = items

        nameView.text = name
        valueView.hint = hint
        valueView.text = value
    }

    private fun showListDialog() {
        val fragment = ListDialogFragment
            .newInstance(name, items.toTypedArray())
        // The dialog reports its choice back to this target fragment through the Listener
        // interface.
        fragment.setTargetFragment(this, 0)
        fragment.show(parentFragmentManager, "list")
    }

    override fun onListDialogItemSelected(fragment: DialogFragment?, item: String, value: String?, which: Int) {
        // The item string is both the new button text and the value handed on.
        valueView.text = item
        onValueSelected(item)
    }

    open fun onValueSelected(value: String) {}
}
