/*
 * Turns timed touch points into variable-width strokes and passes them to a SignatureRenderer for
 * drawing. startStroke opens a new point list in strokes, extendStroke appends points that pass
 * the time-window check, and endStroke appends the final point and closes the stroke. Every added
 * point gets an id and a diameter before the renderer draws the newest part of the last stroke.
 * lastPoint carries the previous point between calls, both for velocity updates and for smoothing
 * diameters. clear and refresh wipe the cached canvas and redraw all kept strokes.
 */
package com.solvilix.t1autograph

import android.app.Activity
import android.graphics.PointF
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class SignatureBuilder(canvasView: T1CanvasView, context: Activity) {
    private val renderer: SignatureRenderer
    private var strokeColor = -0x1000000
    private var baseWidth = 4.0f
    private var currentStroke: MutableList<T1SignaturePoint> = ArrayList()
    private val strokes: MutableList<MutableList<T1SignaturePoint>> = ArrayList()
    /**
     * Placeholder until the first stroke; computeDiameter averages against its diameter, which
     * startStroke seeds if it is still zero.
     */
    private var lastPoint = T1SignaturePoint(null, 0)
    private var drawing = false
    private var view: T1CanvasView
    /**
     * Counts up from 100 and is never reset here, so point ids stay unique across clear calls.
     */
    private var nextId = 100L
    private val removedStrokes: MutableList<MutableList<T1SignaturePoint>> = ArrayList()
    /**
     * Kept as the default when the device reports an xdpi of 50 or less.
     */
    private var xdpi = 420.0f
    private var density = 1.0f
    private var thinning = 0.85f
    private var velocityRange = 0.234f

    init {
        // Update the defaults based on pixel density of device
        if (context.resources.displayMetrics.xdpi > 50) xdpi =
            context.resources.displayMetrics.xdpi
        density = context.resources.displayMetrics.density
        // Must run after density is read, because setBaseWidth multiplies by it.
        setBaseWidth(4.0f)
        view = canvasView
        renderer = SignatureRenderer(canvasView)
    }

    /**
     * Example with baseWidth 4, pressure 0.5 and a speed of half velocityRange: force 1.5, width
     * 5.5, delta 4.75, and thinning removes 0.5 * 0.85 * 4.75 ≈ 2.02, giving ≈ 3.48. With a
     * previous diameter of 2.67, the result is (3.48 + 5.33) / 3 ≈ 2.94.
     */
    fun computeDiameter(point: T1SignaturePoint): Float {
        val velocity = point.velocity
        val forceMultiplier = 3f

        // Compute  width
        val maxLength = velocityRange
        // Speeds at or above velocityRange clamp to 1, so thinning never removes more than
        // thinning * delta.
        val filteredVelocityLength = min(
            hypot(
                velocity.x,
                velocity.y
            )
                    / maxLength, 1f
        )
        val force = point.pressure * forceMultiplier
        var width = baseWidth + force
        val delta = width - force / 2
        width -= filteredVelocityLength * thinning * delta
        // Weights the previous diameter 2:1 so width changes spread over several points.
        width = (width + 2 * lastPoint.diameter) / 3
        return max(width, 0f)
    }

    fun discardPendingStroke() {
        if (drawing) {
            // This assumes startStroke() has been called
            if (strokes.isNotEmpty()) strokes.removeAt(strokes.size - 1)
            drawing = false
            refresh()
        }
    }

    /**
     * Scales by screen density, so a width of 4 at density 2.75 becomes 11 pixels.
     */
    fun setBaseWidth(width: Float) {
        baseWidth = width * density
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    fun redrawStrokes(isFinal: Boolean, full: Boolean) {
        renderer.drawStrokes(strokes, strokeColor, isFinal, full)
    }

    // Get time away from last point and compare against immediate threshold
    fun isWithinTimeWindow(point: T1SignaturePoint, previous: T1SignaturePoint): Boolean {
        val timeDelta = point.timestamp - previous.timestamp
        // A point 2 or fewer timestamp units after the previous one counts as immediate, and
        // extendStroke drops it.
        val isImmediate = timeDelta <= 2
        return isImmediate
    }

    fun clearRemovedStrokes() {
        removedStrokes.clear()
        // The final-mode redraw lets the renderer draw the tail of the last stroke up to its end
        // point.
        redrawStrokes(true, false)
    }

    fun setThinning(thinning: Float) {
        this.thinning = thinning
    }

    fun addPoint(point: T1SignaturePoint) {
        point.id = nextId++
        point.diameter = computeDiameter(point)
        currentStroke.add(point)
        // A non-full redraw only paints the newest points of the last stroke.
        redrawStrokes(false, false)
    }

    fun getRenderer(): SignatureRenderer {
        return renderer
    }

    fun startStroke(point: T1SignaturePoint) {
        if (drawing) {
            // A stroke still open is finished by a final redraw and kept in strokes, not
            // discarded.
            clearRemovedStrokes()
        }
        drawing = true
        currentStroke = ArrayList()
        // The stroke list is added before it has any points. The renderer indexes the last stroke,
        // so it must be non-empty before drawing. The first point is added below.
        strokes.add(currentStroke)
        if (lastPoint.diameter == 0f) lastPoint.diameter = baseWidth * 2 / 3
        // The starting point is added directly, so no time-window check applies to it.
        addPoint(point)
        // The start point gets no velocity update, so the next point measures its velocity from
        // here.
        lastPoint = point
    }

    fun getXdpi(): Float {
        return xdpi
    }

    fun endStroke(point: T1SignaturePoint) {
        if (!drawing) {
            return
        }
        point.updateVelocityAndAccelerationWithPreviousPoint(lastPoint, xdpi)
        // The closing point keeps its velocity but has no acceleration.
        point.acceleration = PointF(0f, 0f)
        addPoint(point)
        lastPoint = point
        clearRemovedStrokes()
        drawing = false
    }

    fun extendStroke(point: T1SignaturePoint) {
        if (!drawing) {
            startStroke(point)
            return
        }
        if (isWithinTimeWindow(point, lastPoint)) {
            return
        }

        // The first point of a stroke has no previous point to take a velocity from
        if (currentStroke.size > 0) {
            point.updateVelocityAndAccelerationWithPreviousPoint(lastPoint, xdpi)
        }
        addPoint(point)
        lastPoint = point
    }

    fun getStrokes(): List<List<T1SignaturePoint>> {
        // Returns the live list without a copy, so callers see later changes.
        return strokes
    }

    val base_width: Float
        get() = baseWidth

    fun refresh() {
        renderer.redraw()
        // redraw wipes the cache and paints the guide, then every stroke is redrawn in full.
        redrawStrokes(true, true)
    }

    fun clear() {
        discardPendingStroke()
        strokes.clear()
        removedStrokes.clear()
        refresh()
    }

    fun clearAll() {
        clear()
        // Replaces the bitmap cache with one sized to the current view, after all strokes have
        // already been dropped.
        renderer.updateBitmapCache()
    }
}
