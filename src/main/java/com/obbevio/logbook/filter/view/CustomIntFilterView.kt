/*
 * Shows one custom integer field as a name label and an editable value, and reports each edit to
 * the listener as an Int for that field. Zero is shown as an empty box. A null editable, or a null
 * result from EditableUtil.toInt, is reported as 0. The lateinit listener must be set before the
 * user edits the box.
 */
package com.obbevio.logbook.filter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.CustomIntFilterViewBinding
import com.obbevio.logbook.util.EditableUtil

class CustomIntFilterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

	private lateinit var field: String
	private lateinit var listener: Listener

	private val views = CustomIntFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

	fun setListener(listener: Listener) {
		this.listener = listener
	}

	fun bind(field: String, name: String, value: Int) {
		this.field = field

		// For example, 0 gives an empty box and 5 gives the text "5".
		views.customIntFieldValue.setText(if (value != 0) value.toString() else null)
		// The watcher is added after the initial text is set, so binding reports nothing. A second
		// bind would add another watcher.
		views.customIntFieldValue.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable?) {
				listener.onCustomIntChanged(field, editable?.let(EditableUtil::toInt) ?: 0)
			}
		})

		views.customIntFieldName.text = name
		// Tapping the name label moves focus into the value box.
		views.customIntFieldName.setOnClickListener {
			views.customIntFieldValue.requestFocus()
		}
	}

	interface Listener {
		fun onCustomIntChanged(field: String, value: Int)
	}
}
