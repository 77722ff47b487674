package com.solvilix.t1autograph

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.min

/**
 * Draws the signing guide (a grey "X" and the line to sign on, a plain placeholder picture)
 * scaled into a rectangle.
 */
class BitmapScaler {
    enum class ScaleMode { AspectFit }

    /** [ScaleMode.AspectFit]: as large as fits in [dest] without distortion, centred. */
    fun draw(canvas: Canvas, dest: RectF, mode: ScaleMode) {
        // The smaller ratio keeps the guide's 4:1 shape. In an 800 x 400 rect the scale is min(2,
        // 4) = 2, giving 800 x 200, moved down 100 to centre it.
        val scale = min(dest.width() / guide.width, dest.height() / guide.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dest.centerX() - guide.width * scale / 2, dest.centerY() - guide.height * scale / 2)
        }
        // Filtering smooths the scaled pixels.
        canvas.drawBitmap(guide, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
    }

    companion object {
        /**
         * Built once on first use and shared by all instances. The X sits at the left, and the
         * line runs across near the bottom.
         */
        private val guide: Bitmap by lazy {
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).also { bitmap ->
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 4f }
                Canvas(bitmap).apply {
                    drawLine(10f, 50f, 40f, 80f, paint)
                    drawLine(40f, 50f, 10f, 80f, paint)
                    drawLine(10f, 90f, 390f, 90f, paint)
                }
            }
        }
    }
}
