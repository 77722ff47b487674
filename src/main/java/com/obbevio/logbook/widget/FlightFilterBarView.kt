package com.obbevio.logbook.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obbevio.logbook.databinding.FlightFilterBarViewBinding

/**
 * The bar above the flight list that describes the active flight filter, with a button to clear it.
 */
class FlightFilterBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Attached at construction, so the description and the button exist before any setter runs.
     */
    private val views = FlightFilterBarViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaces the text only; the clear button keeps its visibility.
     */
    fun setDescription(description: CharSequence) {
        views.filterDescription.text = description
    }

    /** The clear button shows only with a listener. */
    fun setOnCancelListener(listener: OnClickListener?) {
        views.cancelFilter.setOnClickListener(listener)
        views.cancelFilter.visibility = if (listener != null) VISIBLE else GONE
    }
}
