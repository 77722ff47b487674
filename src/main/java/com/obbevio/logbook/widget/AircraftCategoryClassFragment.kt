/*
 * Shows an aircraft category-and-class pair as a tappable button. Tapping it opens a list dialog
 * of the valid pairs, and the chosen pair's raw values go to a listener. The dialog targets this
 * fragment, so the choice comes back through onListDialogItemSelected. That method rebinds the
 * button and notifies the listener found in onAttach. The pair lives in categoryClass. It is saved
 * to the instance-state bundle as two raw strings and rebuilt in onActivityCreated before the
 * first bind. The owner may also call bind directly.
 */
package com.obbevio.logbook.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.obbevio.logbook.AircraftCategoryClass
import com.obbevio.logbook.R

import kotlin.jvm.JvmStatic

private const val KEY_IN_FIELD = "inField"

private const val KEY_CATEGORY = "category"

private const val KEY_CLASS = "class"

class AircraftCategoryClassFragment : Fragment(), ListDialogFragment.Listener {

    interface Listener {
        fun onAircraftCategoryClassChanged(category: String?, class_: String?)
    }

    companion object {
        @JvmStatic
        fun newInstance(inField: Boolean) = AircraftCategoryClassFragment().apply {
            arguments = bundleOf(KEY_IN_FIELD to inField)
        }
    }

    /**
     * Read once, on first access; with no arguments bundle it is false, which gives the plain
     * layout without the hint and end gravity.
     */
    private val inField: Boolean by lazy { arguments?.getBoolean(KEY_IN_FIELD) ?: false }
    private var listener: Listener? = null

    private var categoryClass: AircraftCategoryClass? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host context, and whichever is used must implement
        // Listener, or the cast throws ClassCastException during attach.
        listener = (parentFragment ?: context) as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root view itself must be a Button, or this cast throws.
        val view = inflater.inflate(R.layout.aircraft_category_class_fragment, container, false) as Button
        if (inField) {
            view.hint = getString(R.string.tap_to_set)
            view.gravity = Gravity.END
        }
        view.setOnClickListener {
            showListDialog()
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a recreated fragment restores the pair from the bundle; on first creation the field
        // keeps any value given to bind earlier, and the bind below pushes it onto the
        // now-existing view.
        savedInstanceState?.run {
            val catRaw = getString(KEY_CATEGORY)
            val classRaw = getString(KEY_CLASS)
            categoryClass = AircraftCategoryClass.forRawValues(catRaw, classRaw)
        }
        bind(categoryClass)
    }

    fun bind(categoryClass: AircraftCategoryClass?) {
        this.categoryClass = categoryClass
        updateButton()
    }

    /**
     * Before onCreateView, view is null and nothing is drawn, but the field still holds the value
     * for the later bind from onActivityCreated.
     */
    private fun updateButton() {
        (view as? Button)?.let { button ->
            val text = (if (inField) categoryClass?.shortName else categoryClass?.displayName)
            button.text = text
        }
    }

    private fun showListDialog() {
        val items = AircraftCategoryClass.validPairs.map { it.displayName }.toMutableList()
        // Offer a reset entry only when a value is already set
        if (categoryClass != null) {
            // Inserted at index 0 so reset comes first; with three valid pairs and a value set,
            // the dialog lists four items, reset on top.
            items.add(0, getString(R.string.spinner_button_reset))
        }
        val dialog = ListDialogFragment.newInstance(getString(R.string.aircraft_category_class_hint), items.toTypedArray())
        // Makes this fragment the dialog's target so the selection can be delivered back to
        // onListDialogItemSelected.
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, "list")
    }

    override fun onListDialogItemSelected(fragment: DialogFragment?, item: String, value: String?, which: Int) {
        // Matching by label rather than by which keeps this correct whether or not the reset entry
        // shifted every index by one.
        if (item == getString(R.string.spinner_button_reset)) {
            bind(null)
            listener?.onAircraftCategoryClassChanged(null, null)
        } else {
            // first throws NoSuchElementException if no valid pair has exactly this display name.
            val selectedAcc = AircraftCategoryClass.validPairs.first {
                item == it.displayName
            }
            bind(selectedAcc)
            listener?.onAircraftCategoryClassChanged(
                selectedAcc.category?.rawValue,
                selectedAcc.class_?.rawValue
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nulls are stored when nothing is set, and both are passed as they are to forRawValues on
        // restore.
        outState.putString(KEY_CATEGORY, categoryClass?.category?.rawValue)
        outState.putString(KEY_CLASS, categoryClass?.class_?.rawValue)
    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, the listener?. calls above do nothing until the fragment is
        // attached again.
        listener = null
    }
}
