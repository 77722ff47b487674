/*
 * Shows a form row with a field name and one editor, chosen by which bind overload is called: a
 * checkable control for booleans, or a text input for decimals, integers or strings. Each bind
 * makes its editor visible and fills it from the value. It then hooks the editor so that later
 * edits are wrapped in the matching FlightCustomFieldValue variant and passed through
 * dispatchOnValueChanged to the listener. A tap on the name then acts on that editor. The listener
 * is read only when a change is dispatched, so it can be set before or after bind.
 */
package com.obbevio.logbook.flights.customfields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.FlightCustomFieldValueViewBinding
import com.obbevio.logbook.util.EditableUtil
import com.obbevio.logbook.util.Util
import java.math.BigDecimal

class FlightCustomFieldValueView : FrameLayout {
    private val views: FlightCustomFieldValueViewBinding
    private var listener: FlightCustomFieldValueListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing true attaches the inflated row as this FrameLayout's child, and every bind
        // relies on these child references.
        views = FlightCustomFieldValueViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setListener(listener: FlightCustomFieldValueListener) {
        this.listener = listener
    }

    fun bind(name: String, value: Boolean) {
        views.customFieldBoolValue.visibility = VISIBLE
        views.customFieldBoolValue.isChecked = value
        // The checked state is set before this listener is attached, so filling in the initial
        // value is not reported through it.
        views.customFieldBoolValue.setOnCheckedChangeListener { _, checked ->
            dispatchOnValueChanged(FlightCustomFieldValue.BoolValue(checked))
        }
        views.customFieldName.text = name
        // Tapping the name toggles the control, and the toggle then fires the checked-change
        // listener above.
        views.customFieldName.setOnClickListener {
            views.customFieldBoolValue.isChecked = !views.customFieldBoolValue.isChecked
        }
        (views.customFieldName.layoutParams as MarginLayoutParams).apply {
            marginStart = 0
            views.customFieldName.layoutParams = this
        }
    }

    fun bind(name: String, value: BigDecimal) {
        views.customFieldDecimalValue.visibility = VISIBLE
        views.customFieldDecimalValue.hint = Util.getDecimalHintText()
        // A zero value leaves the text blank so the hint shows instead; any other value goes
        // through Util.formatDecimal.
        views.customFieldDecimalValue.setText(if (value.signum() != 0) Util.formatDecimal(value) else null)
        // The watcher is added after setText, so the initial fill is not dispatched; each edit
        // after that sends the converted text as a DecimalValue.
        views.customFieldDecimalValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    dispatchOnValueChanged(FlightCustomFieldValue.DecimalValue(EditableUtil.toBigDecimal(it)))
                }
            }
        })
        views.customFieldName.text = name
        views.customFieldName.setOnClickListener { views.customFieldDecimalValue.requestFocus() }
    }

    fun bind(name: String, value: Int) {
        views.customFieldIntValue.visibility = VISIBLE
        // As with decimals, 0 is shown as blank text, and the watcher is added after the fill so
        // the fill is not reported.
        views.customFieldIntValue.setText(if (value != 0) value.toString() else null)
        views.customFieldIntValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    dispatchOnValueChanged(FlightCustomFieldValue.IntValue(EditableUtil.toInt(it)))
                }
            }
        })
        views.customFieldName.text = name
        views.customFieldName.setOnClickListener { views.customFieldIntValue.requestFocus() }
    }

    fun bind(name: String, value: String?) {
        views.customFieldStringValue.visibility = VISIBLE
        views.customFieldStringValue.setText(value)
        views.customFieldStringValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    dispatchOnValueChanged(FlightCustomFieldValue.StringValue(EditableUtil.toStringOrNull(it)))
                }
            }
        })
        views.customFieldName.text = name
        views.customFieldName.setOnClickListener { views.customFieldStringValue.requestFocus() }
    }

    /**
     * If no listener has been set yet, the change is dropped.
     */
    private fun dispatchOnValueChanged(value: FlightCustomFieldValue) {
        listener?.onValueChanged(this, value)
    }

    /**
     * Because this is a fun interface, callers can pass a lambda to setListener.
     */
    fun interface FlightCustomFieldValueListener {
        fun onValueChanged(view: FlightCustomFieldValueView, value: FlightCustomFieldValue)
    }
}
