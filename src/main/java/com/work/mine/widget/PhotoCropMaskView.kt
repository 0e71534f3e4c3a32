/*
 * Draws a translucent overlay across the whole view with a clear circle cut out of it, and the
 * circle's diameter equals the view width. On the first draw two bitmaps are built from the
 * measured size: a full-size mask and a square holding the circle. onDraw paints the circle and
 * then composites the mask over it with SRC_OUT, so the mask survives only outside the circle.
 */
package com.work.mine.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

/**
 * 半透明蒙版，中间挖出一个以宽度为直径的圆形区域
 */
open class PhotoCropMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var maskAreaBmp: Bitmap? = null
    var ovalAreaBmp: Bitmap? = null
    /**
     * SRC_OUT keeps the source (the mask) only where the destination (the circle) is transparent.
     * The anti-aliased circle edge is partly covered, so the cut-out gets a soft rim.
     */
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private val drawFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskColor: Int

    /**
     * 初始化蒙版区域
     */
    private fun drawMaskArea() {
        maskAreaBmp = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(maskAreaBmp!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = maskColor
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
    }

    /**
     * 画个圆圈
     */
    private fun drawOvalArea() {
        // The bitmap is square and sized by the width. The circle's colour never shows, because
        // SRC_OUT clears every pixel the circle covers.
        ovalAreaBmp = Bitmap.createBitmap(measuredWidth, measuredWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ovalAreaBmp!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = -0x10000
        paint.style = Paint.Style.FILL
        canvas.drawCircle(measuredWidth / 2f, measuredWidth / 2f, measuredWidth / 2f, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both bitmaps are built once, from the size measured at the first draw, and later size
        // changes do not rebuild them. createBitmap needs a non-zero width and height by then.
        if (maskAreaBmp == null || maskAreaBmp!!.isRecycled) {
            drawMaskArea()
            drawOvalArea()
        }
        canvas.drawFilter = drawFilter
        val paint = Paint()
        // The offset centres the square vertically. For a 1080x1920 view, the circle's top sits at
        // (1920 - 1080) / 2 = 420.
        canvas.drawBitmap(ovalAreaBmp!!, 0f, (measuredHeight - measuredWidth) / 2f, null)
        paint.xfermode = xfermode
        canvas.drawBitmap(maskAreaBmp!!, 0f, 0f, paint)
    }

    init {
        // The software layer gives the view its own offscreen buffer, so SRC_OUT blends only with
        // the circle drawn in onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        maskColor = Color.parseColor("#b3262629")
    }
}
