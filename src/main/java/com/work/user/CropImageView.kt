/*
 * Draws a drawable resource over the whole view, trimming rows from the bottom, or equally from
 * the top and bottom, so the kept area matches the view's aspect ratio. The resource id and crop
 * mode are read from styled attributes at construction, and the bitmap is decoded once there.
 */
package com.work.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var src = -1
    var type = -1

    var bmp: Bitmap? = null

    var sourceBmp: Bitmap? = null

    init{
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView)
        src = typedArray.getResourceId(R.styleable.CropImageView_crop_src, -1)
        type = typedArray.getInt(R.styleable.CropImageView_crop_type, -1)
        typedArray.recycle()

        // If the attribute is missing, src stays -1, so nothing is decoded and onDraw draws
        // nothing.
        if (src > 0){
            sourceBmp = BitmapFactory.decodeResource(context.resources, src)
        }
    }

    val TYPE_CROP_BOTTOM = 1 //底部裁切
    val TYPE_CROP_TOP_BOTTOM = 2 //上下裁切

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (sourceBmp != null && !sourceBmp!!.isRecycled){
            // Example: a 200x100 view gives a ratio of 0.5, so a 400x400 source needs targetHeight
            // 200. Type 1 crops 200 rows from the bottom, and type 2 crops 100 from each edge.
            val ratio = (height.toFloat() / width.toFloat())
            val targetHeight = ratio * sourceBmp!!.width
            var cropBottomBorder = 0f
            var cropTopBorder = 0f
            // If the source is no taller than needed, or the type matches neither mode, nothing is
            // cropped and the whole bitmap is stretched to fill the view.
            if (!(targetHeight >= sourceBmp!!.height)){
                //计算上下需要裁掉多少
                if (type == TYPE_CROP_BOTTOM){
                    cropBottomBorder = sourceBmp!!.height - targetHeight
                }else if (type == TYPE_CROP_TOP_BOTTOM){
                    cropBottomBorder = (sourceBmp!!.height - targetHeight) / 2
                    cropTopBorder = cropBottomBorder
                }

            }

            val cropRect = Rect(0, cropTopBorder.toInt(),sourceBmp!!.width, (sourceBmp!!.height - cropBottomBorder.toInt()))
            val targetRect = Rect(0, 0, width, height)
            canvas.drawBitmap(sourceBmp!!, cropRect, targetRect, null)
        }

    }
}
