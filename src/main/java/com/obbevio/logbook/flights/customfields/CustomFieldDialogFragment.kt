/*
 * A dialog that asks for a new custom field's name and type and hands them to the caller as a
 * fragment result under RESULT_KEY. The name and type are read live from the views. OK is enabled
 * only while isInputValid holds. Validity is rechecked on every text edit, every spinner selection
 * and in onStart. onSaveInstanceState keeps the name and type across recreation, and
 * onCreateDialog restores them. The caller decodes the result bundle with getResult.
 */
package com.obbevio.logbook.flights.customfields

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.NewCustomFieldDialogBinding
import com.obbevio.logbook.util.EditableUtil
import com.obbevio.logbook.widget.SpinnerButton

class CustomFieldDialogFragment : DialogFragment(), SpinnerButton.Listener {

    data class CustomField(val name: String, val type: PropertyType)

    companion object {
        fun newInstance() = CustomFieldDialogFragment()

        /**
         * A missing name becomes "". checkNotNull throws IllegalStateException when the stored
         * type string matches no PropertyType, so the !! that follows cannot fail.
         */
        fun getResult(bundle: Bundle): CustomField {
            val name = bundle.getString(NAME_KEY, "")
            val strType = bundle.getString(TYPE_KEY, "")
            checkNotNull(PropertyType.forRawValue(strType))
            return CustomField(name, PropertyType.forRawValue(strType)!!)
        }

        const val RESULT_KEY = "customFieldDialog"

        private const val NAME_KEY = "name"
        private const val TYPE_KEY = "type"
    }

    private lateinit var views: NewCustomFieldDialogBinding
    /**
     * The spinner items are built by mapping this array in order, so a spinner position indexes it
     * directly. For example, position 2 is BOOL.
     */
    private val validTypes = arrayOf(
                PropertyType.INT,
                PropertyType.DECIMAL,
                PropertyType.BOOL,
                PropertyType.STRING
        )
    private lateinit var validTypeNames: Array<String>

    /**
     * Surrounding spaces are trimmed, so "  Fuel  " becomes "Fuel".
     */
    private val customFieldName: String?
        get() = EditableUtil.toStringOrNull(views.customFieldName.text)?.trim()?.toString()

    private val customFieldType: PropertyType?
        get() = if (views.customFieldType.isItemSelected) {
            validTypes[views.customFieldType.selectedItemPos]
        } else {
            null
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        views = NewCustomFieldDialogBinding.inflate(layoutInflater)

        // The name is restored before the watcher is attached. Otherwise the watcher would call
        // setPositiveButtonEnabled while dialog is still null during onCreateDialog, and the cast
        // would throw.
        if (savedInstanceState != null) {
            views.customFieldName.setText(savedInstanceState.getString(NAME_KEY))
        }

        views.customFieldName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setPositiveButtonEnabled(isInputValid())
            }
        })

        validTypeNames = validTypes.map { getString(it.displayName()) }.toTypedArray()

        views.customFieldType.setItems(validTypeNames)

        if (savedInstanceState != null) {
            val strType = savedInstanceState.getString(TYPE_KEY)
            // indexOfFirst gives -1 when the saved type is missing or is not one of validTypes.
            views.customFieldType.selectedItemPos = validTypes.indexOfFirst { it.rawValue == strType }
        }

        // The listener is attached only after the saved selection is restored, for the same reason
        // the name is restored before its watcher.
        views.customFieldType.setListener(this)

        return AlertDialog.Builder(context)
                .setTitle(R.string.new_custom_field)
                .setView(views.root)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (!isInputValid()) {
                        return@setPositiveButton
                    }
                    setFragmentResult(
                            RESULT_KEY,
                            bundleOf(
                                    NAME_KEY to customFieldName,
                                    TYPE_KEY to customFieldType?.rawValue
                            )
                    )
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    /**
     * The AlertDialog buttons exist only once the dialog is shown, which happens in
     * super.onStart(). This is the first point where the initial enabled state can be set.
     */
    override fun onStart() {
        super.onStart()
        setPositiveButtonEnabled(isInputValid())
    }

    /**
     * The Elvis operator binds tighter than &&, so this reads as (name check ?: false) && type
     * chosen. For example, "_tmp" is rejected, a null name is rejected, and "Fuel" with INT
     * selected is accepted.
     */
    private fun isInputValid(): Boolean =
            customFieldName?.let { !it.startsWith("_") } ?: false && customFieldType != null

    private fun setPositiveButtonEnabled(enabled: Boolean) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = enabled
    }

    override fun onSpinnerButtonItemSelected(button: SpinnerButton, position: Int, item: String) {
        setPositiveButtonEnabled(isInputValid())
    }

    /**
     * These values are read back in onCreateDialog when the dialog is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(NAME_KEY, customFieldName)
        outState.putString(TYPE_KEY, customFieldType?.rawValue)
    }
}
