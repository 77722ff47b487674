/*
 * Draws two rectangles split at the view's vertical middle, sky colour above and ground colour
 * below; both paints are made once, with colours from resources, and reused on every draw.
 */
package com.obbevio.logbook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obbevio.logbook.R

/**
 * The about screen's attitude indicator: sky above a level horizon, ground below.
 */
class AttitudeIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val sky = Paint().apply { color = context.getColor(R.color.attitude_sky) }
    private val ground = Paint().apply { color = context.getColor(R.color.attitude_ground) }

    override fun onDraw(canvas: Canvas) {
        // For a view 200 pixels high, the horizon is at 100, so each half gets 100 pixels.
        val horizon = height / 2f
        canvas.drawRect(0f, 0f, width.toFloat(), horizon, sky)
        canvas.drawRect(0f, horizon, width.toFloat(), height.toFloat(), ground)
    }
}
