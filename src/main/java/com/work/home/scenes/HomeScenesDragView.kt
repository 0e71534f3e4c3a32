/*
 * Hosts draggable cat views over a horizontally scrollable scene. loadCats creates or rebinds one
 * CatView2 per Cat and turns each stored design-space CatLocation into a pixel x/y and a scale; a
 * cat with no location gets a free slot from findFreeLocation. When a view's onSelectListener
 * makes it curCatView, onInterceptTouchEvent takes touches that start inside it. onTouchEvent then
 * sends single-pointer events to a GestureDetector (ok and mirror buttons, drag, drag-resize) and
 * multi-pointer events to a ScaleGestureDetector (pinch). Both detectors use downRawX/downRawY to
 * find the view, and tapping ok converts the view's position back to design units, caches it and
 * syncs it to the server.
 */
package com.work.home.scenes

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import briveren.http.BriveRen
import briveren.http.JsonUtils
import app.common.util.DensityUtils
import app.home.scene.CatView2
import app.home.scene.CatViewFactory
import escort.api.CatApi
import user.cache.UserCache
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.R
import com.work.user.escort.Cat
import com.work.user.escort.CatHome
import com.work.user.escort.CatLocation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Children are placed by x/y and scale instead of by layout rules. The mask found in
 * onFinishInflate shares the child list, and only the selected cat is raised above it.
 */
class HomeScenesDragView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so both detectors exist before any touch arrives.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupGestureDetectors()
    }

    /**
     * Guards loadCats for the whole of its body, so a nested call made while it runs returns at
     * once.
     */
    private var isLoading = false
    /**
     * Read once at construction; the drag edge check compares window-relative view positions
     * against it.
     */
    val screenWidth = DensityUtils.screenWidth(context)
    /**
     * Set by each view's onSelectListener and cleared when ok is tapped; while it is null,
     * onInterceptTouchEvent takes no touches.
     */
    var curCatView: CatView2? = null

    var scenesdragMask: View? = null
    var onClickCat: (Cat?) -> Unit = {}
    /**
     * Called with -25 when a dragged cat passes the left edge and +25 when it passes the right
     * edge, so the host can scroll the scene.
     */
    var onScroll: (Int) -> Unit = {}
    var onSelectListener: (CatView2?) -> Unit = {}
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    /**
     * Raw screen coordinates of the last ACTION_DOWN, stored only in onInterceptTouchEvent while a
     * cat is selected; both detectors hit-test with these, not with the current event.
     */
    private var downRawX = 0
    private var downRawY = 0
    /**
     * Set in onScaleBegin and cleared on ACTION_UP or ACTION_CANCEL; while it is set,
     * single-pointer scrolls are ignored so a pinch doesn't also drag the cat.
     */
    private var isResizing = false

    /**
     * Pixel anchor written by computeInitialLocation; findFreeLocation falls back to it when its
     * downward search runs past the bottom.
     */
    private var centerX = 0
    private var centerY = 0
    /**
     * Horizontal scroll offset in pixels, first set from CatLocation.initX in onFinishInflate; it
     * is added to half the screen width so new cats are placed in the visible part of the scene.
     */
    var curScrollX = 0
    /**
     * Extra margin subtracted from the lower drag bound in onScroll.
     */
    private var marginX = 0
    /**
     * The button checks compare raw screen coordinates with padded global visible rects, so both
     * values are in the same screen space.
     */
    private fun isOnMirrorButton(catView: CatView2?, x: Int, y: Int): Boolean {
        if (catView == null) return false
        return containsPoint(getExpandedRect( catView.binding.mirror), x, y)
    }

    private fun isOnOkButton(catView: CatView2?, x: Int, y: Int): Boolean {
        if (catView == null) return false
        return containsPoint(getExpandedRect( catView.binding.ok), x, y)
    }

    private fun isOnResizeButton(catView: CatView2?, x: Int, y: Int): Boolean {
        if (catView == null) return false
        return containsPoint(getExpandedRect(catView.binding.resize), x, y)
    }

    private fun getGlobalVisibleRect(view: View): Rect {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect
    }

    /**
     * Pads the view's on-screen rect by 10 design units on every side so that small buttons are
     * easier to hit; only left and top are clamped at 0.
     */
    private fun getExpandedRect(view: View): Rect {
        val rect = getGlobalVisibleRect(view)
        val offset = DensityUtils.designToPixels(context, 10f)
        rect.left = max(0, rect.left - offset)
        rect.top = max(0, rect.top - offset)
        rect.right = rect.right + offset
        rect.bottom = rect.bottom + offset
        return rect
    }

    private fun containsPoint(rect: Rect, x: Int, y: Int): Boolean {
        return rect.contains(x, y)
    }

    /**
     * Steps left from x by (w - sx) * i pixels per call until checkOverlap finds no collision, or
     * returns -1 once x - 0.2·w reaches 0. With w=200, sx=40 and i=0.8 each step is 128 px, so
     * from 500 it tests 500, 372, 244 and 116, then stops at -12.
     */
    private fun findLeftSlot(
        x: Float,
        w: Int,
        sx: Float,
        y: Float,
        h: Int,
        sy: Float,
        icon: Float,
        width: Int,
        height: Int,
        list: ArrayList<Cat>,
        i:Float,
    ): Float {
        if (x - w * 0.2 <= 0) return -1f
        val l = checkOverlap(x, w, sx, y, h, sy, icon, width, height, list)
        return if (l > 0) l else findLeftSlot(
            x - ((w - sx) * i).toInt(), w, sx, y, h, sy, icon, width, height, list,i
        )
    }

    /**
     * Same stepping as findLeftSlot but to the right, giving up with -1 once x + 0.2·w reaches
     * measuredWidth.
     */
    private fun findRightSlot(
        x: Float,
        w: Int,
        sx: Float,
        y: Float,
        h: Int,
        sy: Float,
        icon: Float,
        width: Int,
        height: Int,
        list: ArrayList<Cat>,
        i:Float
    ): Float {
        if (x + w * 0.2 >= measuredWidth) return -1f
        val r = checkOverlap(x, w, sx, y, h, sy, icon, width, height, list)
        return if (r > 0) r else findRightSlot(
            x + ((w - sx) * i).toInt(), w, sx, y, h, sy, icon, width, height, list,i
        )
    }

    /**
     * Tests the candidate point against every cat that already has a location. A collision returns
     * -1; otherwise x comes back unchanged, which is why callers treat a positive result as a hit.
     * Cats without a location are skipped, so a list of unplaced cats always yields x.
     */
    private fun checkOverlap(
        x: Float,
        w: Int,
        sx: Float,
        y: Float,
        h: Int,
        sy: Float,
        icon: Float,
        width: Int,
        height: Int,
        list: ArrayList<Cat>
    ): Float {
        for (i in 0 until list.size) {
            val cat = list[i]
            if (cat.cat_location != null) {
                // The stored design coordinates are scaled to the given width/height and converted
                // to pixels before comparing.
                val birdX = CatLocation.designToWidth(cat.cat_location?.cat_x ?: 0f, width)
                val birdY = CatLocation.designToHeight(cat.cat_location?.cat_y ?: 0f, height)
                val bx = DensityUtils.designToPixels(context, birdX)
                val by = DensityUtils.designToPixels(context, birdY)
                val halfSx = sx / 2
                val halfIcon = icon / 2
                // The other cat's left/top is its stored point minus half the shrink and half the
                // icon. The candidate collides if x lies within w - sx/2 of that left and y within
                // h - sy/2 of that top.
                val l1 = bx - halfSx - halfIcon
                val halfSy = sy / 2
                val t1 = by - halfSy - halfIcon
                val overlapX = x >= l1 && x <= l1 + w - halfSx
                val overlapY = y >= t1 && y <= t1 + h - halfSy
                if (overlapX && overlapY) {
                    return -1f
                }
            }
        }
        return x
    }


    /**
     * 查找空档位
     */
    private fun findFreeLocation(
        x: Float,
        w: Int,
        sx: Float,
        y: Float,
        h: Int,
        sy: Float,
        icon: Float,
        scale: Float,
        width: Int,
        height: Int,
        list: ArrayList<Cat>
    ): CatLocation {
        // Searches both ways along the row at y with a step factor of 0.8; each result is a free
        // point or -1.
        val l = findLeftSlot(x, w, sx, y, h, sy, icon, width, height, list,0.8f)
        val f = findRightSlot(x, w, sx, y, h, sy, icon, width, height, list,0.8f)
        val location = if (l > 0 || f > 0) {
            val leftDistance = abs(x - l)
            val rightDistance = abs(x - f)
            //像素坐标
            if (l < 0 || (f >= 0 && rightDistance < leftDistance)) {
                // The chosen point minus half the shrink and half the icon is converted to design
                // units against width/height; y stays on the searched row and the scale passes
                // through unchanged.
                val leftPixelsX = f - (sx / 2) - (icon / 2)
                val newDesignX = CatLocation.pixelWidthToDesign(DensityUtils.pixelsToDesign(context,leftPixelsX), width)
                val leftPixelsY = y - (sy / 2) - (icon / 2)
                val newDesignY = CatLocation.pixelHeightToDesign(DensityUtils.pixelsToDesign(context,leftPixelsY), height)
                CatLocation(newDesignX, newDesignY, false, scale)
            } else {
                val leftPixelsX = l - (sx / 2) - (icon / 2)
                val newDesignX = CatLocation.pixelWidthToDesign(DensityUtils.pixelsToDesign(context,leftPixelsX), width)
                val leftPixelsY = y - (sy / 2) - (icon / 2)
                val newDesignY = CatLocation.pixelHeightToDesign(DensityUtils.pixelsToDesign(context,leftPixelsY), height)
                CatLocation(newDesignX, newDesignY, false, scale)
            }
        } else {
            // No free point on this row, so the search retries half a scaled cat height lower: if
            // initScale·h is 150, each retry moves down 75 px. Past measuredHeight it settles on
            // the fixed centre anchor, even if a cat is already there.
            val newY = y +  (CatLocation.initScale * h * 0.5).toInt()
            if (newY >= measuredHeight) {
                val pixelsX = centerX.toFloat() -(sx / 2) - (icon / 2)
                val designX= CatLocation.pixelWidthToDesign(DensityUtils.pixelsToDesign(context, pixelsX), width)
                val pixelsY = centerY -(sy / 2) - (icon / 2)
                val designY= CatLocation.pixelHeightToDesign(DensityUtils.pixelsToDesign(context, pixelsY), height)
                return CatLocation(designX,designY, false, scale)
            }
            // The recursive result becomes location and is returned below.
            findFreeLocation(x,w,sx,newY,h,sy,icon, scale,width,height,list)
        }
        return location
    }

    /**
     * 计算两点之间的距离
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Straight-line distance, used by drag-resize as the radius from the view centre.
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * 获取矩形的中心X坐标
     */
    private fun getCenterX(rect:Rect):Float = (rect.left + rect.right) / 2f

    /**
     * 获取矩形的中心Y坐标
     */
    private fun getCenterY(rect:Rect):Float = (rect.top + rect.bottom) / 2f

    /**
     * Clicks are limited to one every 800 ms per view, and Checkable views skip that limit. Each
     * accepted click plays the sound and reports catView.cat as it is at click time, so a later
     * bindCat changes what is reported.
     */
    private fun createCatView(cat: Cat): CatView2 {
        val catView = CatViewFactory.createView(context, cat)
        catView.bindCat(cat)
        catView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - catView.lastClickTime > 800L || catView is Checkable) {
                ClickAudioPlayer.play()
                catView.lastClickTime = now
                onClickCat(catView.cat)
            }
        }
        return catView
    }

    /**
     * Needs a laid-out view, because width and height give the cat size; loadCats checks width !=
     * 0 before calling. Both sizes shrink by 1 - initScale and the icon is the button size times
     * initScale. The start point is the screen centre plus curScrollX across and initY of the
     * screen height down, so screenWidth 1080 with curScrollX 300 gives centerX 840.
     */
    private fun computeInitialLocation(list: ArrayList<Cat>):CatLocation{
        val screenWidth = DensityUtils.screenWidth(context)
        val screenHeight = DensityUtils.screenHeight(context)
        val designW = DensityUtils.pixelsToDesign(context, width)
        val designH = DensityUtils.pixelsToDesign(context, height)

        val scale = CatLocation.initScale
        val w = DensityUtils.designToPixels(context, CatLocation.sizeForWidth(designW))
        val h = DensityUtils.designToPixels(context, CatLocation.sizeForHeight(designH))
        val icon = scale * DensityUtils.designToPixels(context, CatLocation.buttonSizeForHeight(designH))
        val shrink = 1 - scale
        val y = CatLocation.initY * screenHeight

       // Stored so findFreeLocation can fall back to this point.
       this.centerX = screenWidth/2 + curScrollX
        this.centerY = y.toInt()
        return findFreeLocation(centerX.toFloat(),w,w*shrink,y,h,h*shrink,icon,scale,designW,designH,list)
    }

    /**
     * Each listener keeps its gesture state inside its anonymous object; only onTouchEvent feeds
     * them, choosing one by pointer count.
     */
    private fun setupGestureDetectors() {
        gestureDetector = GestureDetector(context,object : GestureDetector.SimpleOnGestureListener() {
            // Captured in onDown and read in onScroll: the touched view, the down point in this
            // layout's coordinates, the start scale, whether the resize handle was grabbed, and
            // the unscaled cat size.
            var touchedView: CatView2? = null
            var ox = 0f
            var oy = 0f
            var ps = 0f
            var resizing = false
            var catWidth = 0
            var catHeight = 0
            override fun onDown(e: MotionEvent?): Boolean {
                // Only highlighted views can be picked. Returning false when none is hit means the
                // detector reports the down as unhandled, and onTouchEvent falls through to super.
                touchedView = findHighlightedViewAt(downRawX, downRawY)
                if (touchedView != null) {
                    // Ok is checked before mirror and resize, so overlapping padded rects resolve
                    // in that order. Ok saves the location, hides every cat's controls and the
                    // mask, and clears the selection so interception stops.
                    if (isOnOkButton(touchedView, downRawX, downRawY)) {
                        saveCatLocation(touchedView)
                        updateSelectionState(null)
                        touchedView = null
                        curCatView = null
                        return true
                    }
                    if (isOnMirrorButton(touchedView, downRawX, downRawY)) {
                        touchedView?.toggleReversal()
                        return true
                    }
                    // Position is recorded even when the resize handle was missed, because a plain
                    // drag uses the same state.
                    resizing = isOnResizeButton(touchedView, downRawX, downRawY)
                    ox = e?.x ?: 0f
                    oy = e?.y ?: 0f
                    ps = touchedView?.scaleX ?: CatLocation.initScale
                    // Cat size is recomputed for each gesture from the current design width and
                    // height, the same way loadCats sizes views.
                    val dw = DensityUtils.pixelsToDesign(context, width)
                    val dh = DensityUtils.pixelsToDesign(context, height)
                    catWidth = DensityUtils.designToPixels(context, CatLocation.sizeForWidth(dw))
                    catHeight = DensityUtils.designToPixels(context, CatLocation.sizeForHeight(dh))
                    return true
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                return super.onSingleTapUp(e)
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // A pinch in progress owns the view, so dragging is skipped.
                if (isResizing) {
                    return true
                }
                touchedView?.let {
                    // Scales by the ratio of the finger's distance from the view centre now to its
                    // distance at down. With ps=1.0, 100 px at down and 150 px now, the scale is
                    // 1.5, then clamped to [scaleMin, scaleMax]. The value is also written to
                    // cat_location, so the next ok sends it.
                    if (resizing) {
                        val i = it.x + it.width / 2f
                        val n = it.y + it.height / 2f
                        val x2 = e2?.x ?: 0f
                        val y2 = e2?.y ?: 0f
                        val as1 = distance(i, n, ox, oy)
                        val as2 = distance(i, n, x2, y2)
                        var scale = ps * as2 / as1
                        if (scale <= CatLocation.scaleMin) {
                            scale = CatLocation.scaleMin
                        } else if (scale >= CatLocation.scaleMax) {
                            scale = CatLocation.scaleMax
                        }
                        it.scaleX = scale
                        it.scaleY = scale
                        it.cat?.cat_location?.cat_scale = scale
                    } else {
                        // Horizontal edges use the view's window x: past -50 when moving left, or
                        // past screenWidth minus the scaled width plus 50 when moving right, the
                        // scene scrolls by 25 and the cat moves a fixed 25 px instead of following
                        // the finger.
                        val array = IntArray(2)
                        it.getLocationInWindow(array)
                        var boundaryReached = false
                        val left = array[0]
                        val scaledWidth = it.scaleX * it.width
                        // camera and beyond start at ±25 and take distanceX only when no edge was
                        // reached.
                        var camera: Float = 25f
                        var beyond: Float = -25f
                        if (distanceX > 0) {
                            //猫向左滑动，可能移动到了左侧边界，向相反方向滚动页面
                            if (left < -50) {
                                boundaryReached = true
                            }
                            val dx = if (boundaryReached)  25f else distanceX
                            if (boundaryReached) {
                                this@HomeScenesDragView.onScroll(-dx.toInt())
                            }
                        } else if (distanceX < 0) {
                            if (left > screenWidth - scaledWidth + 50) {
                                boundaryReached = true
                            }
                             val dx = if (boundaryReached)  -25f else distanceX
                            if (boundaryReached) {
                                this@HomeScenesDragView.onScroll(-dx.toInt())
                            }
                        }

                        //如果猫的左侧超出了父布局的左侧边界（x < 0），则不允许再向左移动。
                        //如果猫的右侧超出了父布局的右侧边界（x + w > measuredWidth），则不允许再向右移动。
                        val w = ps * catWidth
                        // The start scale ps corrects it.x for the centred shrink to give the
                        // visible left edge; with catWidth 200 and ps 0.5 that is it.x + 50. The
                        // cat moves only while that edge stays within [0, measuredWidth -
                        // ps·catWidth].
                        val viewLeft = it.x + (1.0f - ps) * catWidth / 2
                        if (distanceX > 0) {
                            if (!boundaryReached) {
                                camera = distanceX
                            }
                            if (viewLeft >= 0) {
                                it.setTranslationX(it.translationX - camera)
                            }
                        } else if (distanceX < 0) {
                            if (!boundaryReached) {
                                beyond = distanceX
                            }
                            if (viewLeft <= measuredWidth - w) {
                                it.setTranslationX(it.translationX - beyond)
                            }
                        }

                        // The vertical bound uses the scaled height and marginX.
                        val top = it.y + (1.0f - ps) * catHeight / 2
                        // The cat follows distanceY while the visible top is within bounds. The
                        // check runs before the move, so one large step can carry it past a bound.
                        if (distanceY > 0) {
                            if (top >= 0) {
                                it.setTranslationY(it.translationY - distanceY)
                            }
                        } else if (distanceY < 0) {
                            if (top <= measuredHeight - ps * catHeight - marginX) {
                                it.setTranslationY(it.translationY - distanceY)
                            }
                        }
                    }
                }
                // SimpleOnGestureListener.onScroll returns false, so move events also fall through
                // to super.onTouchEvent after the cat has moved.
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })

        scaleDetector = ScaleGestureDetector(context,object : ScaleGestureDetector.OnScaleGestureListener {
            var targetView: CatView2? = null
            // The 0.1 values are placeholders that onScaleBegin replaces before any onScale call.
            var startSpan: Float = 0.1f
            var endSpan: Float = 0.1f
            var startScale: Float = 0.1f

            // New scale = startScale × currentSpan / startSpan, clamped: startScale 0.8 with the
            // span going from 200 to 300 gives 1.2. Because startSpan is fixed at begin, the
            // result doesn't depend on the detector's incremental factor.
            override fun onScale(detector: ScaleGestureDetector?): Boolean {
                if (targetView == null || detector == null) {
                    return false
                }
                endSpan = detector.currentSpan
                var sc = endSpan * startScale / startSpan
                if (sc <= CatLocation.scaleMin) {
                    sc = CatLocation.scaleMin
                }
                if (sc >= CatLocation.scaleMax) {
                    sc = CatLocation.scaleMax
                }
                targetView?.let {
                    it.scaleX = sc
                    it.scaleY = sc
                    it.cat?.cat_location?.cat_scale = sc
                }
                return false
            }

            override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                detector ?: return false
                // The target is found from the first finger's ACTION_DOWN point, not from the
                // pinch focus. Setting isResizing blocks dragging until the pointers lift, and
                // returning false when no highlighted cat is there makes the detector skip this
                // pinch.
                targetView = this@HomeScenesDragView.findHighlightedViewAt(downRawX, downRawY)
                targetView?.let{
                    startSpan = detector.currentSpan
                    endSpan = detector.currentSpan
                    startScale = it.scaleX
                    this@HomeScenesDragView.isResizing = true
                    return true
                }
                return false
            }

            // isResizing stays set here; onTouchEvent clears it on ACTION_UP or ACTION_CANCEL.
            override fun onScaleEnd(detector: ScaleGestureDetector?) {}
        })
    }

    /**
    * 保存Cat位置信息到服务器
    */
    private fun saveCatLocation(catView: CatView2?) {
        // Reverses loadCats' placement: half of the shrink (1 - scale)·size and half of the scaled
        // button are added back to the view's x/y. With catSize 200, scale 0.5, button 40 and x
        // 300, that gives 300 + 50 + 10 = 360 px, which is then converted to design units.
        catView ?: return
        val cat = catView.cat
        if (cat != null) {
            // 获取当前像素位置
            val _x = catView.x
            val _y = catView.y

            // 获取设计尺寸
            val w = DensityUtils.pixelsToDesign(context, width)
            val h = DensityUtils.pixelsToDesign(context, height)

            // 获取猫猫图标尺寸
            val catSize = DensityUtils.designToPixels(context, CatLocation.sizeForWidth(w))
            val goJumpSize = DensityUtils.designToPixels(context, CatLocation.sizeForHeight(h))
            val buttonSize = DensityUtils.designToPixels(context, CatLocation.buttonSizeForHeight(h))

            val buttonOffset = buttonSize * catView.scaleY / 2
            val viewProcessWidth: Float = (1 - catView.scaleX) * catSize / 2
            val viewProcessHeight: Float = (1 - catView.scaleY) * goJumpSize / 2
            val translatedPixelWidth = viewProcessWidth + _x + buttonOffset
            val translatedPixelHeight = viewProcessHeight + _y + buttonOffset

            // 转换为设计尺寸的位置
            val designX = CatLocation.pixelWidthToDesign(DensityUtils.pixelsToDesign(context, translatedPixelWidth),w)
            val designY = CatLocation.pixelHeightToDesign(DensityUtils.pixelsToDesign(context, translatedPixelHeight), h)
            // Coordinates are written only when cat_location exists. The cache is updated before
            // the server sync, and the sync is skipped when there is no user or no location.
            cat.cat_location?.cat_x = designX
            cat.cat_location?.cat_y = designY

            // 更新本地缓存
            UserCache.updateCatWithFlags(cat, false, false)

            // 同步到服务器
            val curUser = UserCache.getUser()
            val catLocation = cat.cat_location
            if (curUser != null && catLocation != null) {
                val data = JsonUtils.toJson2(catLocation)
                BriveRen.createService(CatApi::class.java)
                    .syncLocation(curUser.token, cat.cat_code, data, null).send()
            }
        }
    }

    // 更新各猫视图的选中状态
    private fun updateSelectionState(catView: CatView2?) {
        // Controls are shown only on the view that is identical to catView. Null hides every cat's
        // controls and the mask; a non-null view doesn't show the mask here, because
        // updateMaskVisibility does that.
        if (catView == null) {
            scenesdragMask?.visibility = View.GONE
        }
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child is CatView2) {
                child.setControlsVisible(child === catView)
            }
        }
    }

    /**
     * Raises the mask and then the selected cat, so the cat sits above the mask and every other
     * child. bringToFront reorders children, so child indexes change after each selection.
     */
    private fun updateMaskVisibility(catView: CatView2?) {
        if (catView == null) {
            scenesdragMask?.visibility = View.GONE
        } else {
            scenesdragMask?.visibility = View.VISIBLE
            scenesdragMask?.bringToFront()
            catView.bringToFront()
        }
    }

    fun findCatView(cat: Cat):CatView2?{
        // Searches from the topmost child down and returns the first CatView2 whose isCurrentCat
        // matches.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (!(child is CatView2)) {
                continue
            }
            if (child.isCurrentCat(cat)) {
                return child
            }
        }
        return null
    }

    fun loadCats(catHome: CatHome?) {
        // Does nothing before layout (width 0), while already loading, or without data. Cats are
        // handled from last to first, and views that already exist are rebound and reused, so each
        // cat is added once.
        if (catHome == null || isLoading || width == 0) return
        isLoading = true
        val cats = catHome.cat
        if (cats != null && !cats.isEmpty()) {
            val designW = DensityUtils.pixelsToDesign(context, width)
            val designH = DensityUtils.pixelsToDesign(context, height)

            // 获取猫猫图标尺寸
            val catSize = DensityUtils.designToPixels(context, CatLocation.sizeForWidth(designW))
            val goJumpSize = DensityUtils.designToPixels(context, CatLocation.sizeForHeight(designH))
            val buttonSize = DensityUtils.designToPixels(context, CatLocation.buttonSizeForHeight(designH))

            for (i in cats.size - 1 downTo 0) {
                val cat = cats[i]
                // 当前选中的猫只更新数据
                val currentCat = curCatView?.cat
                // The selected cat is only rebound and not repositioned, so an edit in progress
                // keeps its place. A null selected code is compared as "", which never equals a
                // null target code.
                if (currentCat != null) {
                    val currentCode = currentCat.cat_code ?: ""
                    val targetCode = cat.cat_code
                    if (TextUtils.equals(targetCode, currentCode)) {
                        this.curCatView?.bindCat(cat)
                        continue
                    }
                }

                val existingView = findCatView(cat)
                existingView?.bindCat(cat)
                val catView = existingView ?: createCatView(cat)
                var catLocation = cat.cat_location
                if (catLocation == null) {
                    // A missing location is placed away from cats that already have one. It is
                    // stored on the cat before the next iteration, so later placements in the same
                    // load avoid it; it is then cached and synced like saveCatLocation does.
                    catLocation = computeInitialLocation(cats).also {
                        cat.cat_location = it
                        UserCache.updateCatWithFlags(cat,false,false)
                        val curUser = UserCache.getUser()
                        val location = cat.cat_location
                        if(curUser != null && location != null) {
                            val data = JsonUtils.toJson2(location)
                            BriveRen.createService(CatApi::class.java)
                                .syncLocation(curUser.token, cat.cat_code, data, null).send()
                        }
                    }
                }
                val scale = catLocation.scale

                // 创建布局参数
                val params = LayoutParams(catSize, goJumpSize)

                catView.applyReversal(catLocation.cat_mirror)
                // 设置选中监听
                catView.onSelectListener = { selectedView ->
                    curCatView = selectedView
                    updateMaskVisibility(curCatView)
                    onSelectListener(selectedView)
                }

                catView.scaleX = scale
                catView.scaleY = scale

                // 直接使用设计坐标计算像素位置
                val designX = CatLocation.designToWidth(catLocation.cat_x, designW)
                val designY = CatLocation.designToHeight(catLocation.cat_y, designH)

                // 转换为像素坐标
                val pixelX = DensityUtils.designToPixels(context, designX)
                val pixelY = DensityUtils.designToPixels(context, designY)

                //防止缩小，界面的位置发生移动 +（1.0f - catView.scaleX）* catSize / 2
                val w: Float = catSize * (1.0f - scale) / 2
                val h = (1.0f - scale) * goJumpSize / 2
                val px = (buttonSize*scale)/2
                catView.x = pixelX - w - px
                catView.y = pixelY - h - px
                catView.layoutParams = params
                if (existingView == null) addView(catView, params)
            }
        }

        // Also runs when the list is empty, raising the mask and the selected cat again.
        updateMaskVisibility(curCatView)
        isLoading = false
    }

    fun refreshCat(cat: Cat?) {
        // Cats without a status are ignored; every matching child is rebound, the selected one
        // included.
        if (cat == null || cat.cat_status == null) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is CatView2) continue
            if (child.isCurrentCat(cat)) {
                child.bindCat(cat)
            }
        }
    }

    /**
     * A null cat shows and animates every cat. Otherwise only matching views stay visible and
     * animated, and the rest become INVISIBLE, keeping their place in layout, and stop animating.
     */
    fun updateCatVisibility(cat: Cat?) {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (!(child is CatView2)) {
                continue
            }
            val visible = child.isCurrentCat(cat)
            if (visible == true || cat == null) {
                if (!child.isPlaying()) {
                    child.startAnimation()
                }
                child.visibility = View.VISIBLE
            } else {
                if (child.isPlaying()) {
                    child.stopAnimation()
                }
                child.visibility = View.INVISIBLE
            }
        }
    }

    fun findHighlightedViewAt(x: Int, y: Int): CatView2? {
        // Checks children from the bottom of the z-order up, so when highlighted cats overlap, the
        // lowest one is returned.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is CatView2) {
                if (child.highlighted && containsPoint(getGlobalVisibleRect(child), x, y)) {
                    return child
                }
            }
        }
        return null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The mask is looked up among this layout's descendants. Its listener only plays the
        // limited click sound, so taps on the mask are used up there without changing the
        // selection.
        val v = findViewById<View>(R.id.v_scenesdrag_mask)
        scenesdragMask = v
        v?.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - v.lastClickTime > 800L || v is Checkable) {
                ClickAudioPlayer.play()
                v.lastClickTime = now
            }
        }
        // Sets the starting scroll offset that computeInitialLocation adds to the screen centre.
        curScrollX = DensityUtils.designToPixels(context, CatLocation.initX)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean=this.run {
        // Nothing is taken unless a cat is selected and both detectors exist, and the parent is
        // allowed to intercept again.
        if (curCatView == null || ev == null || gestureDetector==null || scaleDetector==null) {
            parent.requestDisallowInterceptTouchEvent(false)
            return@run super.onInterceptTouchEvent(ev)
        }
        // Only ACTION_DOWN updates the stored point, so every later event in the gesture is judged
        // by where it started.
        if (MotionEvent.ACTION_DOWN == ev.action) {
            downRawX = ev.getRawX().toInt()
            downRawY = ev.getRawY().toInt()
        }
        val containsPoint = containsPoint(getGlobalVisibleRect(curCatView!!), downRawX, downRawY)
        // A gesture that starts inside the selected cat's visible rect is taken whole, and the
        // parent is told not to intercept it.
        if (containsPoint) {
            parent.requestDisallowInterceptTouchEvent(true)
            return@run true
        }
        return@run super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            // The resize flag is cleared before dispatch, so the closing event of a pinch no
            // longer blocks dragging.
            when (this.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    this@HomeScenesDragView.isResizing = false
                }
            }
            // One pointer goes to the gesture detector, and two or more go to the scale detector,
            // so the gesture detector never sees multi-finger events.
            when (pointerCount) {
                1 -> {
                    if (gestureDetector?.onTouchEvent(this) == true) {
                        return true
                    }
                }
                else -> {
                    if (scaleDetector?.onTouchEvent(this) == true) {
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
