package com.solvilix.t1autograph

import android.graphics.PointF
import kotlin.math.max

/**
 * One sample of a stroke: where and when the pen was, how hard it pressed, and (filled in by
 * [updateVelocityAndAccelerationWithPreviousPoint]) how fast it moved. [diameter] and [id] are set
 * by [SignatureBuilder].
 */
class T1SignaturePoint(location: PointF?, var timestamp: Long, val pressure: Float = 0f) {
    val location: PointF = location ?: PointF()
    /** Inches per tenth of a second. */
    var velocity = PointF()
    /** Change of velocity per millisecond. */
    var acceleration = PointF()
    var diameter = 0f
    var id = 0L

    /** Velocity from [previous] to this point, with [xdpi] pixels per inch; timestamps are milliseconds. */
    fun updateVelocityAndAccelerationWithPreviousPoint(previous: T1SignaturePoint, xdpi: Float) {
        // At least 1 ms, so equal or out-of-order timestamps never divide by zero.
        val millis = max(timestamp - previous.timestamp, 1L).toFloat()
        // 50 px in 20 ms at 160 dpi gives 50 / 160 / 20 * 100 = 1.5625 inches per tenth of a
        // second.
        velocity = PointF(
            (location.x - previous.location.x) / xdpi / millis * 100,
            (location.y - previous.location.y) / xdpi / millis * 100
        )
        // Uses previous.velocity, so the previous point must be updated first. A first point keeps
        // zero velocity.
        acceleration = PointF(
            (velocity.x - previous.velocity.x) / millis,
            (velocity.y - previous.velocity.y) / millis
        )
    }
}
