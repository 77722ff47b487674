package com.solvilix.t1autograph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * The signing surface: it shows [bitmapCache], the picture [SignatureRenderer] draws the guide and
 * the strokes into. The cache starts as 1 x 1 pixel until the renderer makes one of the view's size.
 */
class T1CanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Non-null from the start, so onDraw has a bitmap before the renderer replaces it.
     */
    var bitmapCache: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn unscaled at the top left, so the bitmap is expected to match the view's size.
        canvas.drawBitmap(bitmapCache, 0f, 0f, null)
    }
}
