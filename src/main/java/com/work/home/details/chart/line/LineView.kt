/*
 * Draws a line chart of DataPoint values with a filled area under the line, dated X-axis labels,
 * dot markers and a tip box for the touched point. setData resets the selection and finds the
 * largest absolute value. It then defers applyLineData with post, so the innerFrame rectangle
 * filled in onMeasure is used to turn values into screen coordinates stored in lineData. onDraw
 * paints from lineData, xStaff and selectIndex, and onTouchEvent maps a touch X to the nearest
 * point index and redraws.
 */
package com.work.home.details.chart.line

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import app.bill.chart.path.DataPoint
import app.bill.chart.path.buildPath
import app.calendar.picker.TabbedPickerDialog
import app.common.util.DensityUtils
import com.component.sdk.PriceHelper
import com.work.home.R
import java.math.BigDecimal

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created both in code and from layout XML.
 */
open class LineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    val linePaint: Paint = Paint()//曲线画笔
    val xAxisFontSize: Int = DensityUtils.dp2px(context, 10f)//时间字体的大小
    val tipFontSize: Int = DensityUtils.dp2px(context, 12f)//十字架浮框字体大小
    val dotOutterRadiuse = DensityUtils.dp2px(context, 2.2f)//点外径
    val dotOutterRadiuseSel = DensityUtils.dp2px(context, 6f)//点外径
    val tipPadding = DensityUtils.dp2px(context, 6f)//十字架浮框的padding
    val tipRadius = DensityUtils.dp2px(context, 5f)//十字架浮框的边框的半径
    val tipBorderWidth = DensityUtils.dp2px(context, 1.5f)//十字架浮框的边框的宽度
    val xRxisPadding = DensityUtils.dp2px(context, 10f)//X轴的上下padding
    val lineWidth = DensityUtils.dp2px(context, 2f) //线条的宽度
    /**
     * Besides setting innerFrame.left in onMeasure, this is also the X origin that indexForX
     * subtracts, so the two must stay equal for touches to hit the right point.
     */
    var framePadding: Int = DensityUtils.dp2px(context, 15f)//点到边缘的padding
    var valueShow: Boolean = true//是否显示数值

    var colorRed: Int = context.resources.getColor(R.color.themeColor)//主题色
    var colorBg: Int = context.resources.getColor(R.color.chart_line_bg)//折线下方背景
    var colorTipBg: Int = context.resources.getColor(R.color.chart_line_tip_bg)//十字浮框背景
    var xAxisTextColor: Int = context.resources.getColor(R.color.textColor_theme_30)//X轴日期文字颜色
    var xRxisBmp: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.edit_bg_line)//x轴底部横线图片
    var xSplitBmp: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_chart_split_line)//X轴上下的点线图片
    var norDotBmp: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_line_dot_nor)//普通点的图片
    var selDotBmp: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_line_dot_select)//选中点的图片
    val dotPaint: Paint//内圈的画笔
    val outDotPaint: Paint//外圈的画笔
    val backgroundPaint: Paint//表格背景画笔
    val textPaint: Paint//日期字体画笔
    val tipTextPaint: Paint//十字交叉显示框文字的画笔
    val tipBgPaint: Paint//十字交叉显示框背景的画笔

    /**
     * A value of -1 means nothing is selected; onDraw only draws the tip when this is at least 0.
     */
    var selectIndex = -1//选中的点的index

    var lineData: ArrayList<DataPoint> = arrayListOf()
    val innerFrame = Rect()
    var frameTopPadding = DensityUtils.dp2px(context, 25f)//折线框到顶部的padding
    /**
     * 0 draws every label. With 5, drawXAxis labels 1-based points 1, 5, 10, 15…, so the first gap
     * is one shorter than the rest.
     */
    var xAxisStep = 0//中间显示的时间是每隔几个显示一次
    /**
     * Space reserved below innerFrame: the axis bitmap height plus the height of a sample label
     * plus padding.
     */
    var xRxisHeight: Int//底部最大范围
    /**
     * Pixels per unit of value, derived in applyLineData from the frame height and the largest
     * absolute value.
     */
    var yStaff = 0f
    /**
     * Horizontal pixel gap between neighbouring points; it is 0 when there is a single point.
     */
    var xStaff = 0f

    init {
        linePaint.color = colorRed//折线画笔颜色
        linePaint.isAntiAlias = true//抗锯齿
        linePaint.style = Paint.Style.STROKE//空心
        linePaint.strokeWidth = lineWidth.toFloat()//画笔的宽度

        dotPaint = Paint(linePaint)//点的画笔
        dotPaint.color = Color.WHITE

        outDotPaint = Paint(dotPaint)//绘制白点外面的圆圈
        outDotPaint.color = colorRed

        backgroundPaint = Paint(linePaint)//背景颜色
        backgroundPaint.color = colorBg
        backgroundPaint.style = Paint.Style.FILL

        textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = xAxisTextColor//时间字体的颜色
        textPaint.textSize = xAxisFontSize.toFloat() //字号
        textPaint.strokeWidth = 5f
        textPaint.textAlign = Paint.Align.CENTER

        tipTextPaint = Paint(textPaint)
        tipTextPaint.color = colorRed
        tipTextPaint.textSize = tipFontSize.toFloat()

        tipBgPaint = Paint(textPaint)

        // textPaint must already have its size set here, because the label height is measured with
        // it once and not updated afterwards.
        xRxisHeight = xRxisBmp.height + measureText(textPaint, "11-1")!!.height + xRxisPadding

        isFocusableInTouchMode = true
        isFocusable = true
    }

    /**
     * @description 根据绘制区域计算每个点的坐标
     */
    private fun applyLineData(data: ArrayList<DataPoint>, maxAbs: Double) {
        val innerLeft = innerFrame.left
        val innerRight = innerFrame.right
        val innerTop = innerFrame.top
        val innerBottom = innerFrame.bottom
        // Example: left 15, right 315 and 4 points give xStaff 300 / 3 = 100; a single point gives
        // 0, so it sits at innerLeft.
        xStaff = if (data.size > 1) (innerRight - innerLeft).toFloat() / (data.size - 1) else 0f
        // Example: top 25, bottom 225 and maxAbs 50 give yStaff 4, so value 50 maps to y 25 and
        // value -50 maps to y 425, below the frame bottom.
        yStaff = if (maxAbs > 0) ((innerBottom - innerTop).toFloat() / maxAbs).toFloat() else 0f

        // The screen positions are written into the caller's DataPoint objects, which lineData
        // then holds.
        data.forEachIndexed { index: Int, point: DataPoint ->
            point.screenPositionX = innerLeft + xStaff * index
            point.screenPositionY = (innerBottom - point.value * yStaff).toFloat()
        }
        // lineData is cleared here first, so this holds only the latest data.
        lineData.clear()
        lineData.addAll(data)
        invalidate()
    }

    /**
     * 将曲线路径闭合到基线，形成填充区域
     */
    private fun closePathToBase(path: Path, list: List<DataPoint>, baseY: Float): Path {
        // Works on a copy so the passed path keeps its open shape. The list must not be empty,
        // because first() and last() throw otherwise; onDraw only calls this with data.
        val newPath = Path(path)
        newPath.lineTo(list.last().screenPositionX, baseY)
        newPath.lineTo(list.first().screenPositionX, baseY)
        newPath.close()
        return newPath

    }

    open fun setData(data: ArrayList<DataPoint>, mode: Int) {
        selectIndex = -1
        // Month mode labels every fifth point; any other mode labels every point.
        xAxisStep = if (mode == TabbedPickerDialog.modeMonth) 5 else 0
        lineData.clear()
        // For empty data the view redraws with the cleared list, and onDraw then paints nothing.
        if (data.size == 0) {
            invalidate()
            return
        }
        val maxAbs = findMaxAbsValue(data)
        //在view测量完成后设置坐标数据
        post {
            applyLineData(data, maxAbs)
        }
    }

    /**
     * @description 画所有的点 包含偏移量设置（让点看起来在线上）
     */
    fun drawDots(points: List<DataPoint>, canvas: Canvas) {
        // Each dot bitmap is scaled into a square of side 2 × dotOutterRadiuse centred on the
        // point.
        points.forEach {
            val left = it.screenPositionX - dotOutterRadiuse
            val top = it.screenPositionY - dotOutterRadiuse
            val srcRect = Rect(0, 0, norDotBmp.width, norDotBmp.height)
            val dstRect = Rect(left.toInt(), top.toInt(), (left + dotOutterRadiuse * 2).toInt(), (top + dotOutterRadiuse * 2).toInt())
            canvas.drawBitmap(norDotBmp, srcRect, dstRect, null)
        }
    }

    /**
     * @description 画线
     */
    fun drawLine(points: List<DataPoint>, canvas: Canvas) {
        // Built with the same call as in drawArea, so the fill edge follows the stroked line.
        val path = points.buildPath(xStaff.toInt())
        canvas.drawPath(path, linePaint)
    }

    /**
     * @description 画线和X轴之中的区域
     */
    open fun drawArea(baseY: Float, points: List<DataPoint>, canvas: Canvas) {
        val path = points.buildPath(xStaff.toInt())
        val closePath = closePathToBase(path, points, baseY)
        canvas.drawPath(closePath, backgroundPaint)
    }

    /**
     * 显示选中点的数值
     *
     * @param position 所点击点的下标
     * @param canvas   当前画的画布
     */
    fun drawSelectedTip(position: Int, canvas: Canvas) {
        // The position must be a valid index into lineData. setData resets selectIndex to -1
        // whenever it clears the list.
        val point = lineData[position]
        val left = point.screenPositionX - dotOutterRadiuseSel
        val top = point.screenPositionY - dotOutterRadiuseSel
        val srcRect = Rect(0, 0, selDotBmp.width, selDotBmp.height)
        val dstRect = Rect(left.toInt(), top.toInt(), (left + dotOutterRadiuseSel * 2).toInt(), (top + dotOutterRadiuseSel * 2).toInt())
        canvas.drawBitmap(selDotBmp, srcRect, dstRect, null)
        var price: String = PriceHelper.asPriceCompare(BigDecimal(point.value), false)
        // A leading minus is added for negative values before the text is measured.
        if (point.value<0){
            price = "-$price"
        }
        // Measured before masking, so the box keeps the size of the real amount even when "****"
        // is shown.
        val mTextRect = measureText(tipTextPaint, price)
        if (!valueShow) price = "****"

        val tipLineRect: RectF
        // By default the box starts just right of the enlarged selected dot.
        val startX = point.screenPositionX + dotOutterRadiuseSel
        val startY = point.screenPositionY - (tipPadding * 2 + mTextRect!!.height)
        val endX = startX + mTextRect.width + tipPadding * 2
        var endY = point.screenPositionY
        // For a negative value the box hangs below the point, with its top at the point; otherwise
        // its bottom edge sits at the point's Y.
        if (point.value < 0) {
            endY += mTextRect.height + tipPadding * 2
            tipLineRect = RectF(startX, point.screenPositionY, endX, endY)
        } else {
            tipLineRect = RectF(startX, startY, endX, endY)
        }
        //如果点的位置大于坐标的1/2 画在左侧
        if (selectIndex >= lineData.size / 2) {
            tipLineRect.right = point.screenPositionX - dotOutterRadiuseSel
            tipLineRect.left = tipLineRect.right - mTextRect.width - tipPadding * 2
        }
        //先画实心 再画边框
        tipBgPaint.strokeWidth = tipBorderWidth.toFloat()
        // The same paint is switched from fill to stroke, so the border is drawn over the filled
        // background.
        tipBgPaint.style = Paint.Style.FILL
        tipBgPaint.strokeWidth = tipBorderWidth.toFloat()
        tipBgPaint.color = colorTipBg
        canvas.drawRoundRect(tipLineRect,tipRadius.toFloat(),tipRadius.toFloat(),tipBgPaint)
        tipBgPaint.style = Paint.Style.STROKE
        tipBgPaint.color = colorRed
        canvas.drawRoundRect(tipLineRect,tipRadius.toFloat(),tipRadius.toFloat(),tipBgPaint)
        // The baseline is placed half a text height below the box centre, which roughly centres
        // the glyphs vertically.
        canvas.drawText(price, tipLineRect.left + tipLineRect.width() / 2, tipLineRect.top + tipLineRect.height() / 2 + mTextRect.height / 2, tipTextPaint)
    }

    /**
     * 画X轴
     */
    open fun drawXAxis(canvas: Canvas) {
        val textRect = measureText(textPaint, "11-1")
        //绘制坐标文字
        var index = 0
        var endXIndex = 0//距上次绘制时间的间隔计数
        // Labels are drawn at each point's X, inside the reserved strip below innerFrame.
        for (dataPoint in lineData) {
            index++
            if (xAxisStep == 0) endXIndex = xAxisStep
            if (index == 1) {
                //从第一个点开始显示时间
                canvas.drawText(dataPoint.label, dataPoint.screenPositionX, innerFrame.bottom.toFloat() + xRxisHeight - textRect!!.height / 2, textPaint)
                endXIndex = 1
            } else if (endXIndex == xAxisStep) {
                //间隔几个绘制时间
                canvas.drawText(dataPoint.label, dataPoint.screenPositionX, innerFrame.bottom.toFloat() + xRxisHeight - textRect!!.height / 2, textPaint)
                endXIndex = 0
            }
            endXIndex++
        }

        //画x轴背景矩形
        val srcRect = Rect(0, 0, xRxisBmp.width, xRxisBmp.height)
        // The axis bitmap's bottom edge is half its height (less 2 px) below innerFrame.bottom, so
        // it straddles the baseline; all bitmaps here are stretched to the full measured width.
        val xRxisFloat: Float = innerFrame.bottom.toFloat() + xRxisBmp.height / 2 - 2
        // The vertical middle of innerFrame; one dotted line ends there.
        val xRxisDst: Int = innerFrame.bottom - innerFrame.height() / 2
        val dstRect = Rect(0, (xRxisFloat - xRxisBmp.height).toInt(), measuredWidth, xRxisFloat.toInt())
        //画x轴上下的线
        val tempRect = Rect(0, 0, xSplitBmp.width, xSplitBmp.height)
        val dstTempRect = Rect(0, xRxisDst - xSplitBmp.height, measuredWidth, xRxisDst)

        // A second dotted line ends two dot radii above the top of innerFrame.
        val dstTempRect1 = Rect(0, (innerFrame.top - dotOutterRadiuse * 2 - xSplitBmp.height).toInt(), measuredWidth, (innerFrame.top - dotOutterRadiuse * 2).toInt())
        canvas.drawBitmap(xSplitBmp, tempRect, dstTempRect1, Paint())
        canvas.drawBitmap(xSplitBmp, tempRect, dstTempRect, Paint())
        canvas.drawBitmap(xRxisBmp, srcRect, dstRect, Paint())
    }

    /**
     * Returns 0.0 for empty or all-zero data, which makes applyLineData set yStaff to 0 and place
     * every point on the bottom edge.
     */
    fun findMaxAbsValue(data: ArrayList<DataPoint>): Double {
        if (data.size == 0) return 0.0
        var maxValAbs = 0.0
        for (n in data) {
            if (Math.abs(n.value) > maxValAbs) {
                maxValAbs = Math.abs(n.value)
            }
        }
        return maxValAbs
    }

    /**
     * 获取字符串占用的尺寸
     */
    open fun measureText(textP: Paint, text: String): Size? {
        val mTextRect = Rect()
        // Uses the glyph bounds, not the advance width. The result is never null despite the
        // nullable return type.
        textP.getTextBounds(text, 0, text.length, mTextRect)
        val textWidth = mTextRect.width()
        val textHeight = mTextRect.height()
        return Size(textWidth, textHeight)

    }

    /**
     * 当前的位置所对应的下标
     * @return 下标
     */
    fun indexForX(x: Float): Int {
        // Rounds to the nearest point. Example: framePadding 15, xStaff 100 and x 180 give 165 /
        // 100 = 1 with remainder 65 > 50, so the result is 2.
        var selectIndex = ((x - framePadding) / xStaff).toInt()
        if ((x - framePadding) % xStaff > xStaff / 2) {
            ++selectIndex
        }
        // Clamping keeps the index in range; with empty lineData the result is still 0, but onDraw
        // draws nothing in that case.
        if (selectIndex >= lineData.size) {
            selectIndex = lineData.size - 1
        }
        if (selectIndex < 0) {
            selectIndex = 0
        }
        return selectIndex
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill is painted first so the axis, line and dots cover it, and the tip is painted
        // last so it stays on top.
        if (lineData.size > 0) {
            //画线和X轴之中的区域
            drawArea(innerFrame.bottom.toFloat(), lineData, canvas)
            //画X轴
            drawXAxis(canvas)
            //画线
            drawLine(lineData, canvas)
            //画所有的点
            drawDots(lineData, canvas)
            //画点击的点上方的文字
            if (selectIndex >= 0) {
                drawSelectedTip(selectIndex, canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The frame is only set while its height is 0, so later measure passes with a different
        // size keep the first frame.
        if (innerFrame.height() == 0) {
            innerFrame.left = framePadding
            innerFrame.right = measuredWidth - framePadding

            innerFrame.top = frameTopPadding
            innerFrame.bottom = measuredHeight - xRxisHeight
        }
    }

    /**
     * Down, move and up all update the selection, so dragging moves the tip. The view redraws only
     * when the index changes, and returning true keeps the rest of the gesture coming to this
     * view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val curSelect =indexForX(event.x)
        if (curSelect!=selectIndex){
            selectIndex = curSelect
            invalidate()
        }
        return true
    }
}
