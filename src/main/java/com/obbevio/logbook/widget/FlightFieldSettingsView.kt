package com.obbevio.logbook.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.FlightFieldSettingsViewBinding

/**
 * A row of the flight-fields settings: a field's name, the switch that shows it on the flight form
 * and its expand button.
 */
class FlightFieldSettingsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the row's views become children of this frame. No
     * references to them are kept.
     */
    init {
        FlightFieldSettingsViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
