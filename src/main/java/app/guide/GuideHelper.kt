/*
 * Builds preconfigured GuideView overlays for the bookkeeping screens, records in CacheUtil which
 * guides have been shown, and keeps at most one overlay under the R.id.guide_view id in a content
 * ViewGroup. Each create function sets a highlight shape (a RectF, or polygon points from
 * buildHighlightPoints), text, margins and finger offsets, then calls refresh() after every
 * property is set. Target positions come from getWindowRect or buildHighlightPoints, so the target
 * views must already be laid out. shouldShowGuide shares the in-memory guideDismissed flag with
 * clickAction, which four of the factories install as the close handler.
 */
package app.guide

import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.TextFormatter
import com.base.common.R
import com.component.sdk.CacheUtil
import app.common.util.DensityUtils

/**
 * 挂着相关的工具类。
 */
object GuideHelper {


    /**
     * Held only in memory; once shouldShowGuide sets it to true, every later call returns true
     * until clickAction resets it.
     */
    var guideDismissed = false
    /**
     * Each key prefix is joined as prefix + "+" + id, giving one CacheUtil boolean per guide id;
     * this prefix serves shouldShowGuide.
     */
    val guideOneKey = "SP_GUIDE_ONE"
    val guideFirstGetCatKey = "SP_GUIDE_FIRST_GET_CAT"

    /**
     * Installed as onCloseClick by the category, amount, income/expense and start-record guides,
     * so closing any of them re-arms shouldShowGuide.
     */
    var clickAction: () -> Unit = {
        guideDismissed = false
    }

    /**
     * 创建选择类目的挂着
     */
    fun createCategoryGuide(view: View, rect: RectF? = null, points: ArrayList<Point>? = null): GuideView {
        return GuideView(view.context).apply {
            if (rect != null) guideRect = rect
            if (points != null) pointList = points
            guideTextPosition = 2
            guideText = "选择一个您需要记录的类目"
            guideTextMargin = DensityUtils.dp2px(view.context, 61f)
            guideRectR = DensityUtils.dp2px(view.context, 15f).toFloat()
            // A rect takes precedence over points; e.g. a 200px-wide rect gives a finger X offset
            // of 100px plus 47dp. If both are null, the finger offsets are not set here.
            if (rect != null) {
                val width = rect.width().toInt() / 2
                fingerViewOffsetX = width + DensityUtils.dp2px(view.context, 47f)
                //还是放到底部
                fingerViewOffsetY = rect.height().toInt() - DensityUtils.dp2px(view.context, 35f)
            } else if (points != null) {

                // Uses points[0] and points[1] as the top corners from buildHighlightPoints, so
                // their x difference is the list width; width 1000px with 30dp = 90px gives -(500
                // - 90) = -410. At least two points are required.
                fingerViewOffsetX = -((points[1].x - points[0].x) / 2 - DensityUtils.dp2px(view.context, 30f))
                fingerViewOffsetY = -(points[0].y + DensityUtils.dp2px(view.context, 30f))
            }
            onCloseClick = clickAction
            refresh()
        }
    }

    /**
     * 获取金额输入的挂着
     */
    fun createAmountGuide(view: View, rectF: RectF): GuideView {
        return GuideView(view.context).apply {
            guideRect = rectF
            guideTextPosition = 2
            guideText = "输入金额，点击确定即可完成一次记账啦"
            guideTextMargin = DensityUtils.dp2px(view.context, 47f)
            guideRectR = DensityUtils.dp2px(view.context, 10f).toFloat()
            fingerViewOffsetX = DensityUtils.dp2px(view.context, 40f)
            fingerViewOffsetY = DensityUtils.dp2px(view.context, 45f)
            onCloseClick = GuideHelper.clickAction
            refresh()
        }
    }


    /**
     * 获取收支切换的挂着
     */
    fun createIncomeExpenseGuide(view: View, rectF: RectF): GuideView {
        return GuideView(view.context).apply {
            guideRect = rectF
            guideTextPosition = 2
            // Passes the phrase, two resource colors and the words 收入 and 支出 to
            // TextFormatter.charsColorPhrase.
            guideText = TextFormatter.charsColorPhrase("点这里即可在收入和支出之间切换哦", ContextCompat.getColor(view.context, R.color.un_checked_text_color), ContextCompat.getColor(view.context, R.color.color_ffff6d71), "收入", "支出")
            guideTextMargin = DensityUtils.dp2px(view.context, 170f)
            guideRectR = DensityUtils.dp2px(view.context, 15f).toFloat()
            fingerViewOffsetX = DensityUtils.dp2px(view.context, 35f)
            fingerViewOffsetY = DensityUtils.dp2px(view.context, 40f)
            onCloseClick = GuideHelper.clickAction

            refresh()
        }
    }

    /**
     * 开始记录的挂着
     */
    fun createStartRecordGuide(view: View, rectF: RectF): GuideView {
        return GuideView(view.context).apply {
            guideRect = rectF
            guideTextPosition = 1
            guideText = "点这里开始记账"
            guideTextMargin = DensityUtils.dp2px(view.context, 100f)
            // Half the width as corner radius; a 120px-wide rect gets radius 60px.
            guideRectR = rectF.width() / 2
            fingerViewOffsetX = DensityUtils.dp2px(view.context, 15f)
            fingerViewOffsetY = DensityUtils.dp2px(view.context, 45f)

            onCloseClick = GuideHelper.clickAction
            refresh()
        }
    }

    /**
     * 通用挂着
     */
    fun createTextGuide(context: Context, string: String, rectF: RectF): GuideView {
        return GuideView(context).apply {
            guideRect = rectF
            guideTextPosition = 1
            guideText = string
            guideTextMargin = DensityUtils.dp2px(context, 150f)
            guideRectR = DensityUtils.dp2px(context, 15f).toFloat()
            fingerViewOffsetX = DensityUtils.dp2px(context, 30f)
            fingerViewOffsetY = DensityUtils.dp2px(context, 30f)
            refresh()
        }
    }

    /**
     * 创建一个可被点击的挂着，点击时回调 click。
     */
    fun createClickGuide(context: Context, rectF: RectF, click: () -> Unit): GuideView {
        // Sets no text margin and uses onGuideClick instead of onCloseClick, so guideDismissed is
        // never reset through this guide.
        return GuideView(context).apply {
            guideRect = rectF
            guideTextPosition = 1
            guideText = "点击记账喵"
            guideRectR = DensityUtils.dp2px(context, 15f).toFloat()
            fingerViewOffsetX = DensityUtils.dp2px(context, 30f)
            fingerViewOffsetY = DensityUtils.dp2px(context, 30f)
            onGuideClick = click
            refresh()
        }
    }

    /**
     * 只有 onlyAdd 为 true 且该 id 的挂着还没显示过时才显示，并记录为已显示。
     */
    fun shouldShowGuide(id: String, onlyAdd: Boolean): Boolean {

        if (guideDismissed) {
            return true
        } else {
            // The stored flag defaults to true; first call for id "a" with onlyAdd true returns
            // true and sets guideDismissed. The key is cleared even when onlyAdd is false, so that
            // id then yields false for any later call made while guideDismissed is false.
            guideDismissed = CacheUtil.getBoolean(guideOneKey + "+" + id, true) && onlyAdd
            //保存一下状态，下次不再显示
            val key = guideOneKey + "+" + id
            CacheUtil.put(key, false)
            return guideDismissed
        }

    }

    /**
     * 是否首次获取类目
     */
    fun isFirstGetCatPending(id: String): Boolean {
        // Returns true until markGuideSeen stores false for the same id.
        return CacheUtil.getBoolean(guideFirstGetCatKey + "+" + id, true)
    }

    /**
     * 只显示一次的挂着
     * @param id 区分一下那一类挂
     */
    fun markGuideSeen(id: String) {
        val key = guideFirstGetCatKey + "+" + id
        CacheUtil.put(key, false)
    }

    /**
     * 得到挂着指向的View的矩形。
     */
    fun getWindowRect(view: View): RectF {
        val location = IntArray(2)
        // Window coordinates, matching those produced by buildHighlightPoints.
        view.getLocationInWindow(location)
        val x = location[0].toFloat()
        val y = location[1].toFloat()
        return RectF(x, y, x + view.width, y + view.height)
    }

    /**
     * 生成RecyclerView 上面的挂着当前使用的点
     */
    fun buildHighlightPoints(recyclerView: RecyclerView, pos: Int, itemHeight: Int): ArrayList<Point> {
        val poins = arrayListOf<Point>()
        val location = IntArray(2)
        recyclerView.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]

        val right = x + recyclerView.width
        // Treats the list as four columns per row; pos 5 with itemHeight 100 and y 0 gives row 1,
        // bottom 200, column 1.
        val bottom: Int = y + (pos / 4 + 1) * itemHeight
        val position = pos % 4

        // The six points outline every row above the target row plus the cells left of the target
        // column; for the example above with width 400:
        // (0,0),(400,0),(400,100),(100,100),(100,200),(0,200). In column 0 the last two points lie
        // on the left edge.
        poins.add(Point(x, y))
        poins.add(Point(right, y))
        poins.add(Point(right, bottom - itemHeight))
        poins.add(Point(x + (recyclerView.width * position / 4), bottom - itemHeight))
        poins.add(Point(x + (recyclerView.width * position / 4), bottom))
        poins.add(Point(x, bottom))
        return poins
    }

    /**
     * 隐藏当前的挂着卡片
     */
    fun hideGuide(contentView: ViewGroup) {
        // Only hides the view; it stays attached, so showGuideView without force will still find
        // it and add nothing.
        val v = contentView.findViewById<View>(R.id.guide_view)
        v?.apply {
            visibility = View.GONE
        }
    }

    /**
     * 挂着卡片是否正在显示
     */
    fun isGuideShowing(contentView: ViewGroup): Boolean {
        val v = contentView.findViewById<View>(R.id.guide_view)

        val isShow = (v != null) && v.visibility == View.VISIBLE
        return isShow
    }

    /**
     * 界面上只存在一个挂着卡片
     */
    fun showGuideView(guideView: GuideView, contentView: ViewGroup, force: Boolean = false) {
        val oldV = contentView.findViewById<View>(R.id.guide_view)
        oldV?.let {
            if (force) {
                contentView.removeView(it)
            }
        }

        // Adds the new view at full size (-1 is MATCH_PARENT) only when none is present or force
        // removed the old one.
        if (oldV == null || force) {
            contentView.addView(guideView, FrameLayout.LayoutParams(-1, -1))
        }

    }
}
