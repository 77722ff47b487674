/*
 * A form field for one coordinate component: the user types the unsigned magnitude and picks its
 * hemisphere from a popup on a button. The signed value is the magnitude, negated when the
 * negative hemisphere is chosen. bind must run first to set the hemisphere pair, and until then
 * getValue returns 0.0. Finishing an edit (focus loss or the done key) or picking a hemisphere
 * sends the recomputed value to the listener.
 */
package com.obbevio.logbook.airports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.obbevio.logbook.R
import com.obbevio.logbook.util.LocationUtil
import com.obbevio.logbook.widget.PopupMenuHelper
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.abs

/**
 * User control to edit one component of a location coordinate (latitude or longitude).
 */
class LocationCoordinateEditView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    interface Listener {
        fun onLocationCoordinateChange(value: Double)
    }

    private val coordinateView: EditText
    private val hemisphereView: Button
    private val coordinateFormat: NumberFormat

    private var hemispheres: LocationCoordinateHemispheres? = null
    private var selectedHemisphere: String? = null
    private var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.location_coordinate_edit_view, this, true)
        coordinateView = findViewById(R.id.location_coordinate)
        hemisphereView = findViewById(R.id.hemisphere)
        // Losing focus counts as finishing the edit, so the listener gets the typed value even
        // without the done key.
        coordinateView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) onCoordinateEditFinished()
        }
        coordinateView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onCoordinateEditFinished()
            }
            // Returning false leaves the IME action to its default handling as well.
            false
        }
        hemisphereView.setOnClickListener {
            // Menu item id 0 is taken as the positive hemisphere and any other id as the negative;
            // before bind both menu entries are null.
            val helper = PopupMenuHelper(hemisphereView, PopupMenuHelper.Listener { _, itemId ->
                selectedHemisphere = if (itemId == 0) hemispheres?.positive else hemispheres?.negative
                hemisphereView.text = selectedHemisphere
                listener?.onLocationCoordinateChange(getValue())
            })
            helper.showMenu(hemispheres?.positive, hemispheres?.negative)
        }
        // Uses the default locale, so the typed decimal separator must match the device locale.
        coordinateFormat = NumberFormat.getInstance()
        coordinateFormat.minimumIntegerDigits = 1
        coordinateFormat.minimumFractionDigits = 0
    }

    /**
     * Gets the current value.
     */
    fun getValue(): Double {
        // Unparseable or empty text yields null, which becomes 0.0 below; for example "12.5" with
        // the negative hemisphere selected returns -12.5.
        val value = try {
            coordinateFormat.parse(coordinateView.text.toString())?.toDouble()
        } catch (ex: ParseException) {
            null
        }
        val negHem = hemispheres?.negative
        return if (value != null && negHem != null) {
            if (selectedHemisphere == negHem) value * -1 else value
        } else {
            0.0
        }
    }

    /**
     * Sets a listener to be notified on value changes.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Binds the component to the given value.
     */
    fun bind(name: String, hemispheres: LocationCoordinateHemispheres, value: Double) {
        // Rebinding an equal value leaves the text the user typed untouched; this early return
        // also skips updating the hint and the hemispheres.
        if (getValue() == value && selectedHemisphere != null) {
            // No change necessary.
            return
        }
        this.hemispheres = hemispheres
        // Zero counts as the positive hemisphere; the text gets the absolute value because the
        // sign is shown on the hemisphere button.
        val hemisphere = if (value >= 0.0) hemispheres.positive else hemispheres.negative
        selectedHemisphere = hemisphere
        coordinateView.hint = name
        coordinateView.setText(LocationUtil.formatLocationDegrees(abs(value), null))
        hemisphereView.text = hemisphere
    }

    /** Called when the edit is finished (text field is losing focus or the done action is performed). */
    private fun onCoordinateEditFinished() {
        val value = getValue()
        // A 0.0 result with text present usually means the text did not parse, though text that
        // parses to zero, such as "0", is cleared too.
        if (value == 0.0 && coordinateView.text.isNotEmpty()) {
            // Clear text that could not be parsed.
            coordinateView.setText(null)
        }
        listener?.onLocationCoordinateChange(value)
    }
}
