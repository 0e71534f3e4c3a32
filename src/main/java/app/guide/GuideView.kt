package app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.base.common.R
import com.base.common.util.StatusBarUtil
import app.util.MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

class GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val POSITOIN_TOP = 1
    val POSITOIN_BUTTOM = 2

    // 扣洞坐标
    var guideRect = RectF()
    var guideRectR = 0f
    var guideTextMargin = 0
    var isHaveCloseBt = false
    var guideTextPosition = POSITOIN_TOP
    var guideText: CharSequence = ""

    //引导文本框
    var guideTextView: View = inflate(context, R.layout.layout_guide_text, this)
    var rectPaint = Paint() // 扣洞画笔
    var guideBgColor = Color.parseColor("#B3000000") // 背景遮盖颜色

    //关闭
    var closeView = AppCompatImageView(context)

    //手指
    var fingerView = LottieAnimationView(context).apply {
        repeatCount = ValueAnimator.INFINITE
        imageAssetsFolder = "shouzhi/images"
        setAnimation("shouzhi/shouzhi.json")
        playAnimation()
    }

    var fingerViewOffsetX: Int = 0
    var fingerViewOffsetY: Int = 0
    var closeViewWidth = dpToPx(context, 76.5f)
    var closeViewHeight = dpToPx(context, 36f)
    var closeViewMarginRight = dpToPx(context, 16.5f)
    var closeViewMarginTop = dpToPx(context, 2f)
    private var px55 = dpToPx(context, 55f)

    /**
     * A transparent child sized to guideRect, so it can receive clicks on the hole.
     */
    var guideView = View(context)
    lateinit var pointList: ArrayList<Point>
    lateinit var prodxf: PorterDuffXfermode
    lateinit var path: Path

    var onCloseClick: (() -> Unit)? = null
    var onGuideClick: (() -> Unit)? = null

    init {
        setId(R.id.guide_view);
        rectPaint.setAntiAlias(true);  //抗锯齿
        // The CLEAR xfermode needs an offscreen layer. With it, the cleared pixels of this view
        // become see-through instead of turning black.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // FrameLayout skips onDraw by default, so without this the mask and the hole would never
        // be painted.
        setWillNotDraw(false);

        closeView.setBackgroundResource(R.mipmap.guide_close)

        var headerLayoutParams = FrameLayout.LayoutParams(closeViewWidth, closeViewHeight)
        // Adds the status bar height so the close button sits below the status bar.
        headerLayoutParams.topMargin = closeViewMarginTop + StatusBarUtil.getStatusBarHeight(context)
        headerLayoutParams.rightMargin = closeViewMarginRight
        headerLayoutParams.gravity = Gravity.RIGHT

        addView(closeView, headerLayoutParams)
        addView(guideView)
        addView(fingerView, LayoutParams(px55, px55))

        closeView.setOnClickListener(ThrottledClickListener(closeView, 800, true, this))

        pointList = ArrayList()
        prodxf = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        path = Path()
    }

    /**
     * The region is clipped to the path's own bounds, so a point outside those bounds is never
     * reported as inside.
     */
    private fun containsPoint(path: Path, point: Point): Boolean {
        val rectF = RectF()
        path.computeBounds(rectF, true)
        val region = Region()
        region.setPath(
            path,
            Region(
                rectF.left.toInt(),
                rectF.top.toInt(),
                rectF.right.toInt(),
                rectF.bottom.toInt()
            )
        )
        return region.contains(point.x, point.y)
    }

    /**
     * Call this after changing the hole, the points or the text. The close button is shown only
     * when onCloseClick is set.
     */
    fun refresh() {
        layoutGuideView();
        positionFinger()
        layoutGuideText()
        buildPath()

        if (onCloseClick != null) {
            closeView.visibility = View.VISIBLE
        } else {
            closeView.visibility = View.GONE
        }

        if (onGuideClick != null) {
            guideView.setOnClickListener { view -> dispatchGuideClick(view) }
        }

        guideTextView.findViewById<AppCompatTextView>(R.id.guide_text).text = guideText;
    }

    fun layoutGuideView() {
        val params = guideView.layoutParams as MarginLayoutParams
        params.width = guideRect.width().toInt()
        params.height = guideRect.height().toInt()
        params.setMargins(guideRect.left.toInt(), guideRect.top.toInt(), 0, 0)
    }

    private fun positionFinger() {
        val params = fingerView.layoutParams as MarginLayoutParams
        // The finger is offset back from the hole's bottom-right corner. For example, right = 300
        // with fingerViewOffsetX = 20 gives a left margin of 280.
        params.setMargins(
            guideRect.right.toInt() - fingerViewOffsetX,
            guideRect.bottom.toInt() - fingerViewOffsetY,
            0,
            0
        )
    }


    fun layoutGuideText() {
        val guideTextlayoutView = guideTextView.findViewById<ConstraintLayout>(R.id.guide_cl_text)
        val params = guideTextlayoutView.layoutParams as LayoutParams;
        if (guideTextPosition == POSITOIN_TOP) {
            var marginTop = if (this.pointList.isEmpty()) {
                guideRect.top.toInt()
            } else {
                pointList[0].y
            }
            // Puts the text block 196dp above the hole's top edge, plus guideTextMargin. The top
            // edge comes from point 0 when points are set, otherwise from guideRect.top.
            params.setMargins(0, marginTop - dpToPx(context, 196f) - guideTextMargin, 0, 0)
        } else {
            var marginTop = if (this.pointList.isEmpty()) {
                guideRect.bottom.toInt()
            } else {
                // Point 5 is the bottom-left corner of the stepped outline, so the text starts
                // below the hole's bottom edge.
                pointList[5].y
            }
            params.setMargins(0, marginTop + guideTextMargin, 0, 0)
        }
        guideTextlayoutView.layoutParams = params
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save();
        canvas?.drawColor(guideBgColor) // 绘制一次透明底
        rectPaint.xfermode = prodxf

        if (pointList.isEmpty()) {
            canvas?.drawRoundRect(
                guideRect, guideRectR,
                guideRectR, rectPaint
            ) // 绘制中间的圆角矩形透明底
        } else {
            canvas?.drawPath(this.path, rectPaint);
        }
    }


    /**
     * Touches outside the hole are swallowed here. Inside the hole, the default FrameLayout
     * handling decides. A null event is treated as the point (0, 0).
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var consume = true
        val left = event?.getX() ?: 0f
        val top = event?.getY() ?: 0f

        if (pointList.isEmpty()) {
            val rectLeft: Float = guideRect.left
            val rectRight: Float = guideRect.right
            // Both ranges include their edges, so a touch exactly on the hole's border counts as
            // inside.
            if (left in rectLeft..rectRight) {
                val rectTop: Float = guideRect.top
                val rectBottom: Float = guideRect.bottom
                if (top in rectTop..rectBottom) {
                    consume = false
                }
            }
        } else {
            if (containsPoint(this.path, Point(left.toInt(), top.toInt()))) {
                consume = false
            }
        }

        if (!consume) {
            return super.onTouchEvent(event)
        }

        return true
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.applicationContext.resources.displayMetrics.density
        // Rounds to the nearest pixel: 16.5dp at density 3.0 gives 49.5 + 0.5, which is 50.
        return (dp * density + 0.5f).toInt()
    }

    private class ThrottledClickListener(
        private val target: View,
        private val interval: Long,
        private val playSound: Boolean,
        private val guide: GuideView
    ) : OnClickListener {
        override fun onClick(view: View) {
            val clickTime = System.currentTimeMillis()
            // Clicks within interval ms of the last accepted one are ignored, unless the target is
            // Checkable. An accepted click hides the guide before running onCloseClick.
            if (MiscUtils.elapsedSinceLastClick(target, clickTime) > interval || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(clickTime)
                guide.visibility = View.GONE
                guide.onCloseClick?.invoke()
            }
        }
    }


    fun setPx55(px55: Int) {
        this.px55 = px55
    }

    fun getPx55() = px55

    /**
     * Needs exactly six points; any other count leaves the previous path untouched. Walked in
     * order, the points trace a stepped outline: 0 to 1 is the top edge, 1 to 2 runs down, 2 to 3
     * steps left, 3 to 4 runs down, 4 to 5 is the bottom edge, and 5 back to 0 runs up. Each
     * corner is rounded by guideRectR, using the corner point as the curve's control point.
     */
    fun buildPath() {
        if (pointList.size != 6) return
        path.reset();
        path.moveTo(pointList[0].x.toFloat() + guideRectR, pointList[0].y.toFloat());
        path.lineTo(pointList[1].x.toFloat() - guideRectR, pointList[1].y.toFloat());
        path.quadTo(
            pointList[1].x.toFloat(), pointList[1].y.toFloat(),
            pointList[1].x.toFloat(), pointList[1].y.toFloat() + guideRectR
        );

        path.lineTo(pointList[2].x.toFloat(), pointList[2].y.toFloat() - guideRectR);
        path.quadTo(
            pointList[2].x.toFloat(), pointList[2].y.toFloat(),
            pointList[2].x.toFloat() - guideRectR, pointList[2].y.toFloat()
        );

        path.lineTo(pointList[3].x.toFloat() + guideRectR, pointList[3].y.toFloat());
        path.quadTo(
            pointList[3].x.toFloat(), pointList[3].y.toFloat(),
            pointList[3].x.toFloat(), pointList[3].y.toFloat() + guideRectR
        );

        path.lineTo(pointList[4].x.toFloat(), pointList[4].y.toFloat() - guideRectR);
        path.quadTo(
            pointList[4].x.toFloat(), pointList[4].y.toFloat(),
            pointList[4].x.toFloat() - guideRectR, pointList[4].y.toFloat()
        );

        path.lineTo(pointList[5].x.toFloat() + guideRectR, pointList[5].y.toFloat());
        path.quadTo(
            pointList[5].x.toFloat(), pointList[5].y.toFloat(),
            pointList[5].x.toFloat(), pointList[5].y.toFloat() - guideRectR
        );
        path.lineTo(pointList[0].x.toFloat(), pointList[0].y.toFloat() + guideRectR);

        path.quadTo(
            pointList[0].x.toFloat(), pointList[0].y.toFloat(),
            pointList[0].x.toFloat() + guideRectR, pointList[0].y.toFloat()
        );

        path.close();


    }

    private fun dispatchGuideClick(view: View?) {
        onGuideClick?.invoke()
    }
}
