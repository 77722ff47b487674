/*
 * A filter row that lets the user edit the text value of one custom field and reports each edit
 * through a listener. Call setListener before the user can type, because the text watcher calls
 * the listener on every change and the lateinit property throws if it is still unset. bind sets
 * the initial text, attaches the watcher and labels the row. Each edit reaches the listener as the
 * field key plus the value from EditableUtil.toStringOrNull.
 */
package com.obbevio.logbook.filter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.CustomStringFilterViewBinding
import com.obbevio.logbook.util.EditableUtil

class CustomStringFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onCustomStringChanged(field: String, value: String?)
    }

    /**
     * Set only through setListener; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: Listener

    private var field: String? = null

    private val views = CustomStringFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun bind(field: String, name: String, value: String?) {
        this.field = field

        // The text is set before the watcher is attached, so filling in the starting value does
        // not report a change to the listener.
        views.customStringFieldValue.setText(value)
        views.customStringFieldValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Here field is the bind parameter, which shadows the nullable property, so the
                // listener always receives the non-null key passed to bind.
                listener.onCustomStringChanged(field, s?.let { EditableUtil.toStringOrNull(it) })
            }
        })

        views.customStringFieldName.text = name
        // Tapping the name label moves focus to the value box.
        views.customStringFieldName.setOnClickListener {
            views.customStringFieldValue.requestFocus()
        }
    }
}
