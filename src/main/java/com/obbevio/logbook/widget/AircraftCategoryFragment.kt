/*
 * Shows an aircraft category as a tappable button. Tapping it opens a list dialog of all
 * AircraftCategory values, and the chosen raw value goes to a listener. The dialog targets this
 * fragment, so the choice comes back through onListDialogItemSelected. That method rebinds the
 * button and notifies the listener found in onAttach from the parent fragment or host context. The
 * category is saved as one raw string and restored in onActivityCreated before the first bind.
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

import com.obbevio.logbook.AircraftCategory
import com.obbevio.logbook.R

import kotlin.jvm.JvmStatic

private const val KEY_IN_FIELD = "inField"

private const val KEY_CATEGORY = "category"

class AircraftCategoryFragment : Fragment(), ListDialogFragment.Listener {

    interface Listener {
        fun onAircraftCategoryChanged(category: String?)
    }

    companion object {
        @JvmStatic
        fun newInstance(inField: Boolean) = AircraftCategoryFragment().apply {
            arguments = bundleOf(KEY_IN_FIELD to inField)
        }
    }

    /**
     * Read once on first access; a missing arguments bundle yields false and the plain, unhinted
     * layout.
     */
    private val inField: Boolean by lazy { arguments?.getBoolean(KEY_IN_FIELD) ?: false }
    private var listener: Listener? = null

    private var category: AircraftCategory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the context; the one used must implement
        // Listener or the cast throws on attach.
        listener = (parentFragment ?: context) as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated root must itself be a Button for this cast to succeed.
        val view = inflater.inflate(R.layout.aircraft_category_fragment, container, false) as Button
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
        savedInstanceState?.run {
            // A null saved string is skipped, leaving the field as it is instead of calling
            // forRawValue.
            getString(KEY_CATEGORY)?.let { catRaw ->
                category = AircraftCategory.forRawValue(catRaw)
            }
        }
        bind(category)
    }

    fun bind(category: AircraftCategory?) {
        this.category = category
        updateButton()
    }

    /**
     * With no view yet, nothing is drawn, but bind has already stored the category for the later
     * call from onActivityCreated.
     */
    private fun updateButton() {
        (view as? Button)?.let { button ->
            button.text = category?.displayName
        }
    }

    private fun showListDialog() {
        // Entries follow enum declaration order, so the reset entry, when added, sits before all
        // of them at index 0.
        val items = AircraftCategory.values().map { it.displayName }.toMutableList()
        // Offer a reset entry only when a value is already set
        if (category != null) {
            items.add(0, getString(R.string.spinner_button_reset))
        }
        val dialog = ListDialogFragment.newInstance(getString(R.string.aircraft_category_hint), items.toTypedArray())
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, "list")
    }

    override fun onListDialogItemSelected(fragment: DialogFragment?, item: String, value: String?, which: Int) {
        // Selections are matched by label, so the extra reset entry shifting the indexes does not
        // matter.
        if (item == getString(R.string.spinner_button_reset)) {
            bind(null)
            listener?.onAircraftCategoryChanged(null)
        } else {
            // first throws NoSuchElementException if no category's display name equals the item.
            val selectedCategory = AircraftCategory.values().first {
                item == it.displayName
            }
            bind(selectedCategory)
            listener?.onAircraftCategoryChanged(selectedCategory.rawValue)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is stored when unset, which the restore path above skips.
        outState.putString(KEY_CATEGORY, category?.rawValue)
    }

    override fun onDetach() {
        super.onDetach()
        // After this, the listener?. calls do nothing until the next attach.
        listener = null
    }
}
