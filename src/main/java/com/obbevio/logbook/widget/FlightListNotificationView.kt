package com.obbevio.logbook.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.FlightListNotificationViewBinding

/**
 * A message above the flight list, which the user can dismiss.
 */
class FlightListNotificationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val views: FlightListNotificationViewBinding

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.color.notification_background)
        views = FlightListNotificationViewBinding.inflate(LayoutInflater.from(context), this)
        // Dismissing hides the whole view; only show() makes it visible again.
        views.dismissNotification.setOnClickListener { visibility = GONE }
    }

    /** Shows the message; a tap on it runs the action. */
    fun show(message: CharSequence, action: () -> Unit) {
        views.notificationMessage.text = message
        views.notificationMessage.setOnClickListener { action() }
        visibility = VISIBLE
    }

    /**
     * Changes the text only. The visibility and the tap action set by show() stay as they are.
     */
    fun setMessage(text: CharSequence) {
        views.notificationMessage.text = text
    }
}
