/*
 * Draws signature strokes into the bitmap cache held by a T1CanvasView, then invalidates the
 * changed area of the view. drawStrokes walks each stroke's points. The first point becomes a dot
 * and the second a segment to the midpoint. Each later point becomes a cubic segment between the
 * midpoints of its neighbours, either stroked at one width or filled as a tapered outline from
 * buildCurve. With full false, only the last two points of the last stroke are drawn, which the
 * builder uses while points arrive. The path field is shared by every draw, and canvas must be
 * rebuilt by updateBitmapCache after the view gets a new size.
 */
package com.solvilix.t1autograph

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class SignatureRenderer(canvasView: T1CanvasView) {
    /**
     * Reused by buildCurve and drawStrokes; buildCurve returns this same object, so a returned
     * curve is overwritten by the next draw.
     */
    private var path = Path()
    private val view: T1CanvasView
    /**
     * Wraps the view's bitmap cache; it is replaced whenever updateBitmapCache makes a new cache.
     */
    private var canvas: Canvas
    private var showGuide = true
    /**
     * Turn threshold of 45 degrees between consecutive velocities, used for needBoost.
     */
    private val angle = (Math.PI / 4).toFloat()
    /**
     * Builds a closed outline between two centres whose widths taper from startDiam to endDiam.
     * Each centre is offset perpendicular to its tangent by half its diameter, giving an up and a
     * down edge point. The up points are joined by a cubic curve, a half-circle caps the end, and
     * a second cubic returns along the down side before a cap closes the start. Example: from
     * (0,0) to (10,0), diameters 4, both controls (5,0): the up edge runs from (0,-2) to (10,-2),
     * with both control points at (5,-2).
     */
    private fun buildCurve(
        lastPos: PointF,
        endPos: PointF,
        startDiam: Float,
        endDiam: Float,
        startC: PointF,
        endC: PointF
    ): Path {

        // Set up points and angles
        val dx = startC.x - lastPos.x
        val dy = startC.y - lastPos.y
        val lastAngle = atan2(dy, dx)
        // The start takes -90 degrees but the end takes +90 degrees, because the end tangent
        // points backward toward endC, so both up points fall on the same side.
        val lastPerpAngle = lastAngle - Math.PI.toFloat() / 2
        val lastPerpOppAngle = lastPerpAngle + Math.PI.toFloat()
        val lastDist = startDiam / 2
        val lastPointUp = PointF(
            lastPos.x + lastDist * cos(lastPerpAngle),
            lastPos.y + lastDist * sin(lastPerpAngle)
        )
        val lastPointDown = PointF(
            lastPos.x + lastDist * cos(lastPerpOppAngle),
            lastPos.y + lastDist * sin(lastPerpOppAngle)
        )
        val dx2 = endC.x - endPos.x
        val dy2 = endC.y - endPos.y
        val newAngle = atan2(dy2, dx2)
        val newPerpAngle = newAngle + Math.PI.toFloat() / 2
        val newPerpOppAngle = newPerpAngle + Math.PI.toFloat()
        val newDist = endDiam / 2
        val newPointUp = PointF(
            endPos.x + newDist * cos(newPerpAngle),
            endPos.y + newDist * sin(newPerpAngle)
        )
        val newPointDown = PointF(
            endPos.x + newDist * cos(newPerpOppAngle),
            endPos.y + newDist * sin(newPerpOppAngle)
        )
        var dist1 = distance(lastPointUp, newPointUp)
        var dist2 = distance(lastPointDown, newPointDown)
        val avgDist = (dist1 + dist2) / 2
        // Each edge's control offset scales with its length relative to the mean, so the longer
        // side of a bend curves further; distance never returns zero, so this division is defined.
        dist1 /= avgDist
        dist2 /= avgDist
        val c1Up = PointF(
            lastPointUp.x + dist1 * dx,
            lastPointUp.y + dist1 * dy
        )
        val c1Down = PointF(
            lastPointDown.x + dist2 * dx,
            lastPointDown.y + dist2 * dy
        )
        val c2Up = PointF(
            newPointUp.x + dist1 * dx2,
            newPointUp.y + dist1 * dy2
        )
        val c2Down = PointF(
            newPointDown.x + dist2 * dx2,
            newPointDown.y + dist2 * dy2
        )

        // Build whole path
        path.reset()
        path.moveTo(lastPointUp.x, lastPointUp.y)
        path.cubicTo(c1Up.x, c1Up.y, c2Up.x, c2Up.y, newPointUp.x, newPointUp.y)
        val arc1Rect = RectF(
            endPos.x - newDist, endPos.y - newDist,
            endPos.x + newDist, endPos.y + newDist
        )
        // Sweeps 180 degrees around endPos, from the up edge point to the down edge point.
        path.arcTo(
            arc1Rect,
            Math.toDegrees(newPerpAngle.toDouble()).toFloat(),
            Math.toDegrees((newPerpOppAngle - newPerpAngle).toDouble()).toFloat()
        )
        path.cubicTo(c2Down.x, c2Down.y, c1Down.x, c1Down.y, lastPointDown.x, lastPointDown.y)
        val arc2Rect = RectF(
            lastPos.x - lastDist, lastPos.y - lastDist,
            lastPos.x + lastDist, lastPos.y + lastDist
        )
        // Sweeps 180 degrees around lastPos, from the down edge point back to the up edge point
        // where the path began.
        path.arcTo(
            arc2Rect,
            Math.toDegrees(lastPerpOppAngle.toDouble()).toFloat(),
            Math.toDegrees((lastPerpOppAngle - lastPerpAngle).toDouble()).toFloat()
        )
        path.close()

        // Return the path
        return path
    }

    /**
     * Swapping the atan2 arguments measures angles from the y axis, which leaves the size of the
     * difference unchanged. Differences above pi are folded, so the result is 0 to pi. Example:
     * (1,0) and (0,1) give pi/2 and 0, so the result is pi/2.
     */
    fun angleBetween(vector1: PointF, vector2: PointF): Float {
        val a1 = atan2(vector1.x, vector1.y)
        val a2 = atan2(vector2.x, vector2.y)
        val diff = abs(a2 - a1)
        return if (diff > Math.PI.toFloat()) (2 * Math.PI - diff).toFloat() else diff
    }

    fun updateBitmapCache() {
        // Skipped until the view has been laid out with a non-zero size.
        if (view.width == 0 || view.height == 0) return
        val bitmapCache =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.bitmapCache = bitmapCache
        canvas = Canvas(view.bitmapCache)
        // Only clears and paints the guide; strokes are not redrawn here.
        redraw()
    }

    fun clearCanvas(canvas: Canvas) {
        // CLEAR mode sets every pixel fully transparent, whatever the color.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    // Shared Paint holder class
    private class PaintHolder {
        fun getPaint(): Paint {
            return paint
        }

        companion object {
            val instance = PaintHolder()
            private val paint = Paint()
            private val sparePaint = Paint()
            private var rect = Rect(0, 0, 0, 0)
            private var recta = RectF(0f, 0f, 240f, 120f)
            private var test = RectF()
            private var test2 = RectF()
        }
    }

    /**
     * forceFinal and full both allow drawing the tail to a stroke's last point. full also draws
     * every stroke and point and invalidates the whole view.
     */
    fun drawStrokes(
        canvas: Canvas,
        strokes: List<List<T1SignaturePoint>>,
        color: Int,
        forceFinal: Boolean,
        full: Boolean
    ) {
        val paint = PaintHolder.instance.getPaint()
        paint.reset()
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)
        paint.setStrokeCap(Paint.Cap.ROUND)
        paint.style = Paint.Style.STROKE
        paint.color = color

        var curDiam: Float
        val size = strokes.size
        var strokeIndex = 0
        for (stroke in strokes) {
            // Without full, all strokes but the last are skipped.
            if (!full && strokeIndex < size - 1) {
                strokeIndex++
                continue
            }
            val strokeSize = stroke.size
            var index = 0
            while (index < strokeSize) {
                // Without full, only the last two points of a stroke longer than two are drawn,
                // each adding its newest segment.
                if (!full && strokeSize > 2 && index < strokeSize - 2) {
                    index++
                    continue
                }
                val point = stroke[index]
                if (index == 0) {
                    path.reset()
                    path.moveTo(point.location.x, point.location.y)
                    paint.strokeWidth = point.diameter
                    // The tiny offset gives the path a length so the round cap paints a dot of the
                    // point's diameter.
                    path.lineTo(
                        point.location.x + 0.001f,
                        point.location.y + 0.001f
                    )
                    canvas.drawPath(path, paint)
                    index++
                    continue
                }
                // Goes from the first point to the midpoint with the second; both control points
                // sit a quarter of the way along.
                if (index == 1) {
                    val lastPoint = stroke[index - 1]
                    val lastPos = lastPoint.location
                    val midPos1 = midpoint(point.location, lastPos)
                    val controlPos1 = midpoint(midPos1, lastPos)
                    curDiam = (lastPoint.diameter + point.diameter) / 2
                    if (strokeSize == 2 && forceFinal) {
                        path.reset()
                        path.moveTo(lastPos.x, lastPos.y)
                        paint.strokeWidth = curDiam
                        path.lineTo(midPos1.x, midPos1.y)
                        canvas.drawPath(path, paint)
                    } else {
                        val curve = buildCurve(
                            lastPos,
                            midPos1,
                            lastPoint.diameter,
                            curDiam,
                            controlPos1,
                            controlPos1
                        )
                        // The outline is filled, then the style goes back to STROKE because the
                        // other branches rely on it.
                        paint.style = Paint.Style.FILL
                        canvas.drawPath(curve, paint)
                        paint.style = Paint.Style.STROKE
                    }
                    index++
                    continue
                }
                if (index >= 2) {
                    // The segment runs from the midpoint of points i-2 and i-1 to the midpoint of
                    // i-1 and i, so consecutive segments meet at shared midpoints. Example: (0,0),
                    // (10,0), (10,10) give midpoints (5,0) and (10,5), with controls (7.5,0) and
                    // (10,2.5).
                    val lastPoint = stroke[index - 2]
                    val midPoint = stroke[index - 1]
                    val lastPos = lastPoint.location
                    val midPos = midPoint.location
                    val endPos = point.location
                    val midPos1 = midpoint(lastPos, midPos)
                    val midPos2 = midpoint(midPos, endPos)
                    var startDiam = lastPoint.diameter + midPoint.diameter
                    var endDiam = (midPoint.diameter + point.diameter) / 2
                    startDiam /= 2
                    val ctrlPoint1 = PointF(
                        midPos.x + (midPos1.x - midPos.x) / 2,
                        midPos.y + (midPos1.y - midPos.y) / 2
                    )
                    var ctrlPoint2 = PointF(
                        midPos.x + (midPos2.x - midPos.x) / 2,
                        midPos.y + (midPos2.y - midPos.y) / 2
                    )
                    // This happens when the middle and end points coincide.
                    if (ctrlPoint2 == endPos) {
                        ctrlPoint2 = ctrlPoint1
                    }
                    val midToCtrl1 = distance(midPos1, ctrlPoint1)
                    val midToCtrl2 = distance(midPos2, ctrlPoint2)
                    // Each control lies a quarter of the neighbour spacing from its midpoint, so
                    // points under 2 pixels apart are treated as linear.
                    val isLinear = if (abs(midToCtrl1) < 0.5 || abs(midToCtrl2) < 0.5) {
                        true
                    } else false
                    val needBoost =
                        isAngleAbove(midPoint.velocity, point.velocity, angle)
                    if (needBoost || isLinear) {
                        path.reset()
                        path.moveTo(midPos1.x, midPos1.y)
                        // Sharp turns and short segments are drawn with a plain stroke at the
                        // smaller width.
                        paint.strokeWidth = Math.min(startDiam, endDiam)
                        path.cubicTo(
                            ctrlPoint1.x,
                            ctrlPoint1.y,
                            ctrlPoint2.x,
                            ctrlPoint2.y,
                            midPos2.x,
                            midPos2.y
                        )
                        canvas.drawPath(path, paint)
                    } else {
                        val curve = buildCurve(
                            midPos1,
                            midPos2,
                            startDiam,
                            endDiam,
                            ctrlPoint1,
                            ctrlPoint2
                        )
                        paint.style = Paint.Style.FILL
                        canvas.drawPath(curve, paint)
                        paint.style = Paint.Style.STROKE
                    }

                    // Draw the tail of the stroke up to its last point
                    if ((forceFinal || full) && index == strokeSize - 1) {
                        path.reset()
                        path.moveTo(midPos2.x, midPos2.y)
                        paint.strokeWidth = endDiam
                        path.cubicTo(
                            midPos2.x,
                            midPos2.y,
                            endPos.x,
                            endPos.y,
                            endPos.x,
                            endPos.y
                        )
                        canvas.drawPath(path, paint)
                    }
                }

                index++
            }
            strokeIndex++
        }
        // Drawing into the cache happens on any thread, but invalidation is left to the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) return
        if (full) {
            val rect = Rect(0, 0, view.width, view.height)
            view.invalidate(rect)
        } else {
            if (strokes.size == 0) return
            // The dirty box spans from up to three points back to the newest point. It grows by
            // half the larger diameter plus 10; for example, (100,40)-(120,50) with diameters 8
            // and 6 becomes (86,26)-(134,64).
            val prevRef = if (strokes.last().size > 2) strokes.last().size - 3 else 0
            val prev = strokes.last()[prevRef]
            val end = strokes.last().last()
            val startx = min(end.location.x, prev.location.x)
            val starty = min(end.location.y, prev.location.y)
            val endx = max(end.location.x, prev.location.x)
            val endy = max(end.location.y, prev.location.y)
            val rect = Rect(
                startx.toInt(),
                starty.toInt(),
                endx.toInt(),
                endy.toInt()
            )

            val invalidate =
                -(max(end.diameter, prev.diameter) / 2 + 10).toInt()
            rect.inset(invalidate, invalidate)
            view.invalidate(rect)
        }
    }

    fun drawStrokes(
        strokes: List<List<T1SignaturePoint>>,
        color: Int,
        forceFinal: Boolean,
        full: Boolean
    ) {
        // Draws into the cached canvas.
        drawStrokes(canvas, strokes, color, forceFinal, full)
    }

    init {
        this.view = canvasView
        val bitmapCache = canvasView.bitmapCache
        canvas = Canvas(bitmapCache)
    }

    fun setShowGuide(sg: Boolean) {
        showGuide = sg
        // The redraw wipes the cache, so strokes stay off until redrawn.
        redraw()
    }

    fun isAngleAbove(
        vector1: PointF,
        vector2: PointF,
        threshold: Float
    ): Boolean {
        return angleBetween(vector1, vector2) > threshold
    }

    fun distance(point1: PointF, point2: PointF): Float {
        val dist = hypot(point2.x - point1.x, point2.y - point1.y)
        // A floor of 0.0001 keeps buildCurve's division by average distance defined.
        return if (dist > 0) dist else 0.0001f
    }

    fun redraw() {
        clearCanvas(canvas)
        if (showGuide) drawGuide(canvas)
    }

    fun drawGuide(canvas: Canvas) {
        // The guide box is the lower half of the view, inset a tenth on each side; for 1000x600 it
        // is (100,300)-(900,600).
        val destRect = RectF(
            view.width / 10.0f, view.height / 2.0f,
            9 * view.width / 10.0f, view.height.toFloat()
        )
        BitmapScaler().draw(canvas, destRect, BitmapScaler.ScaleMode.AspectFit)
    }

    fun midpoint(point1: PointF, point2: PointF): PointF {
        return PointF((point1.x + point2.x) / 2, (point1.y + point2.y) / 2)
    }

    fun setPath(path: Path) {
        // Replaces the shared path that both buildCurve and drawStrokes write into.
        this.path = path
    }
}
