/*
 * Plots a series of DataPoint values as a line centred on a horizontal zero line, and can put the
 * x-axis label strip at the top instead of the bottom. bindData lays out the drawing frame, scales
 * every point into screen coordinates and stores the points in lineData. The overridden drawArea
 * and drawXAxis then read those positions when the view draws. Screen positions are computed only
 * in bindData from the innerFrame of that moment, so a size change needs another bindData call.
 */
package com.work.home.details.chart.line

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import app.bill.chart.path.DataPoint
import app.common.util.DensityUtils

/**
 * 属性折线图。X轴坐标可显示在图形顶部
 */
open class PropertyLineView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LineView(context, attrs, defStyleAttr) {

    /**
     * When true, bindData shifts the frame down by xRxisHeight and drawXAxis draws labels from the
     * top of the view.
     */
    var xAxisTop = false
    /**
     * Horizontal space (5dp) taken off the frame width before it is divided into gaps between
     * points.
     */
    var charFrameHPadding: Int
    val smallXAxisFontSize: Int

    init {
        framePadding = DensityUtils.dp(context, 10F)
        charFrameHPadding = DensityUtils.dp(context, 5F)
        smallXAxisFontSize = DensityUtils.dp(context, 8F)
    }

    fun bindData(
            data: ArrayList<DataPoint>,
            xAxisTop: Boolean = false,
            valueShow: Boolean) {
        // Deferred with post so the frame is built from measuredHeight on the UI thread after work
        // already queued there has run; all state changes happen inside the runnable.
        post {
            this.xAxisTop = xAxisTop
            this@PropertyLineView.valueShow = valueShow
            // Clears any selected point, because old indexes may not match the new data.
            selectIndex = -1
            // 设置可绘制区域
            innerFrame.top = frameTopPadding
            innerFrame.bottom = measuredHeight - xRxisHeight - frameTopPadding
            // With the axis on top, both edges move down by xRxisHeight, which keeps the frame
            // height and frees a strip above it.
            if (this.xAxisTop) {
                innerFrame.top += xRxisHeight
                innerFrame.bottom += xRxisHeight
            }
            lineData.clear()
            // Empty input leaves lineData cleared and only redraws.
            if (data.size == 0) {
                invalidate()
                return@post
            }
            val maxAbsValue: Double = findMaxAbsValue(data)
            val l = innerFrame.left
            val r = innerFrame.right
            val t = innerFrame.top
            // Below, the gap count is clamped to at least 1, so a single point does not divide by
            // zero; e.g. l 0, r 205, padding 5 and 5 points give xStaff 200 / 4 = 50.
            val b = innerFrame.bottom
            //X  每格距离
            xStaff = (r - l - charFrameHPadding) / (data.size - 1).coerceAtLeast(1).toFloat()
            //y  每格距离 0为X轴 更大为一半高度
            yStaff = if (maxAbsValue == 0.0) {
                // A zero maximum puts every point on the middle line. Otherwise half the frame
                // height maps to maxAbsValue; e.g. height 200 and max 50 give yStaff 2, so 50
                // lands on the top edge and -50 on the bottom edge.
                0f
            } else {
                ((b - t) / maxAbsValue / 2).toFloat()
            }
            // The middle of the frame is the zero line, and positive values are drawn above it
            // because screen y grows downward.
            val xPosition: Int = (b + t) / 2
            var index = 0
            for (v: DataPoint in data) {
                // Points are updated in place, so the same DataPoint objects added to lineData
                // carry the screen positions; index 0 sits at the left edge.
                v.screenPositionX = l + xStaff * index++
                v.screenPositionY = (xPosition - v.value * yStaff).toFloat()
            }
            lineData.addAll(data)
            invalidate()
        }
    }

    /**
     * 绘制面积，基线为绘制区域中线
     */
    override fun drawArea(
            baseline: Float,
            points: List<DataPoint>, canvas: Canvas) {
        // Ignores the passed baseline and fills to the frame's middle line, so areas run down from
        // positive values and up from negative ones.
        super.drawArea((innerFrame.top + innerFrame.bottom) / 2f, points, canvas)
    }

    override fun drawXAxis(canvas: Canvas) {
        // The height of this sample label places every label and the split line.
        val dateLabelSize: Size? = measureText(textPaint, "11-1")
        val xRxisTop = innerFrame.bottom.toFloat() + frameTopPadding
        var xRxisBottomtop = 0f
        var index = 0
        var currStep = 0

        for (v: DataPoint in lineData) {
            index++
            xRxisBottomtop = (innerFrame.bottom + frameTopPadding).toFloat()
            // With the axis on top, labels are measured from y 0 instead of from below the frame.
            if (xAxisTop) {
                xRxisBottomtop = 0f
            }
            // A step of 0 resets the counter on each pass, so the equality check below matches and
            // every label is drawn.
            if (this.xAxisStep == 0) {
                currStep = this.xAxisStep
            }
            // 根据标签长度调整字号与Y轴坐标
            if (v.label.length > 2) {
                textPaint.textSize = smallXAxisFontSize.toFloat()
                xRxisBottomtop -= DensityUtils.dp(context, 0.5f).toFloat()
            } else {
                textPaint.textSize = xAxisFontSize.toFloat()
            }
            // The first label is always drawn; after it, a label is drawn whenever currStep
            // reaches xAxisStep. For example, step 2 draws the labels of points 1, 2, 4 and 6.
            if (index == 1) {
                canvas.drawText(v.label, v.screenPositionX, xRxisBottomtop + xRxisHeight - dateLabelSize!!.height / 2, textPaint)
                currStep = 1
            } else if (currStep == this.xAxisStep) {
                canvas.drawText(v.label, v.screenPositionX, xRxisBottomtop + xRxisHeight - dateLabelSize!!.height / 2, textPaint)
                currStep = 0
            }
            currStep++
        }

        val srcRxisAre = Rect(0, 0, xRxisBmp.width, xRxisBmp.height)
        val srcSplit = Rect(0, 0, xSplitBmp.width, xSplitBmp.height)
        var xSplitTop = xRxisTop + xRxisHeight - dateLabelSize!!.height - xRxisPadding - 2
        // The axis bitmap is stretched to full width and centred 3px above the frame's middle
        // line.
        val center: Int = innerFrame.top + innerFrame.height() / 2 - 3
        val dstSplit: Rect = Rect(0, (xSplitTop - xSplitBmp.height).toInt(), measuredWidth, xSplitTop.toInt())
        val dstAre: Rect = Rect(0, center - xRxisBmp.height / 2, measuredWidth, center + xRxisBmp.height / 2)
        val topAre: Rect = Rect(0, xRxisHeight - xSplitBmp.height, measuredWidth, xRxisHeight)
        // 绘制X轴坐标
        canvas.drawBitmap(xRxisBmp, srcRxisAre, dstAre, Paint())
        // The split bitmap sits at the bottom of the top strip when the axis is on top, otherwise
        // just above the bottom labels.
        if (xAxisTop) {
            canvas.drawBitmap(xSplitBmp, srcSplit, topAre, Paint())
        } else {
            canvas.drawBitmap(xSplitBmp, srcSplit, dstSplit, Paint())
        }
    }
}
