/*
 * Shows one custom decimal field as a name label and an editable value, and reports every text
 * edit to the listener as a BigDecimal for that field. Zero is shown as an empty box. A null
 * editable, or a null result from EditableUtil.toBigDecimal, is reported as zero. The lateinit
 * listener must be set before the user edits the box.
 */
package com.obbevio.logbook.filter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.CustomDecimalFilterViewBinding
import com.obbevio.logbook.util.EditableUtil
import com.obbevio.logbook.util.Util
import java.math.BigDecimal

class CustomDecimalFilterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

	private lateinit var field: String
	private lateinit var listener: Listener

	private val views = CustomDecimalFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

	fun setListener(listener: Listener) {
		this.listener = listener
	}

	fun bind(field: String, name: String, value: BigDecimal) {
		this.field = field

		views.customDecimalFieldValue.hint = Util.getDecimalHintText()
		// signum is used instead of equals, so a zero of any scale, such as 0.00, still shows as
		// empty.
		views.customDecimalFieldValue.setText(if (value.signum() != 0) Util.formatDecimal(value) else null)
		// The watcher is added after the initial text is set, so binding does not report. Calling
		// bind again would add a second watcher that also reports.
		views.customDecimalFieldValue.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable?) {
				listener.onCustomDecimalChanged(field, editable?.let(EditableUtil::toBigDecimal) ?: BigDecimal.ZERO)
			}
		})

		views.customDecimalFieldName.text = name
		// Tapping the name label moves focus into the value box.
		views.customDecimalFieldName.setOnClickListener {
			views.customDecimalFieldValue.requestFocus()
		}
	}

	interface Listener {
		fun onCustomDecimalChanged(field: String, value: BigDecimal)
	}
}
