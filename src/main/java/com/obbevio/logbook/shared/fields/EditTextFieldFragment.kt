/*
 * Shows a label and an editable text box. The caller sets the name, text, hint and input type
 * through bind, and hears about edits through onValueChanged, which a TextWatcher calls after each
 * change while the box has focus.
 */
package com.obbevio.logbook.shared.fields

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obbevio.logbook.R
import com.obbevio.logbook.util.EditableUtil

open class EditTextFieldFragment : Fragment() {

    private lateinit var nameView: TextView
    private lateinit var valueView: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.edit_text_field_fragment, container, false)
        nameView = view.findViewById(R.id.field_name)
        valueView = view.findViewById(R.id.field_value)

        valueView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text set by bind through setText while the box is unfocused is not reported.
                // This keeps programmatic updates from echoing back to the caller as user edits.
                if (valueView.hasFocus()) {
                    onValueChanged(if (s != null) EditableUtil.toStringOrNull(s) else null)
                }
            }
        })

        return view
    }

    fun bind(name: String?, value: String?, hint: String? = null, inputType: Int = InputType.TYPE_CLASS_TEXT) {
        // A null name or value compares as empty, matching how the views show them. Rebinding
        // unchanged text therefore avoids calling setText again, which could disturb the user's
        // typing. The inputType is not part of this check.
        if (nameView.text.toString() == (name ?: "") && valueView.text.toString() == (value ?: "") &&
            valueView.hint?.toString() == hint) {
            return
        }

        nameView.text = name
        valueView.setText(value)
        valueView.hint = hint
        valueView.inputType = inputType
    }

    open fun onValueChanged(value: String?) {}
}
