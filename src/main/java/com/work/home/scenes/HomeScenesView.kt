/*
 * Shows a horizontally scrolling home scene of cats, date labels driven by a clock, and a floating
 * status hint above the selected cat. Callbacks from the content layout are forwarded to the
 * public listener properties. Scrolling goes both ways: the content layout requests smooth
 * scrolls, and this view reports its scrollX back. After the first layout it sets the starting
 * scroll and loads the home from the cache. The selected cat is remembered, so each setHome
 * reapplies the hint or hides it.
 */
package com.work.home.scenes

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import app.util.DateUtils
import app.common.util.DensityUtils
import app.config3.CatHomeManager
import user.cache.UserCache
import app.home.binding.HomeScenesBinding
import app.home.scene.CatView2
import app.escort.views.CatStatusView
import app.click.view.ext.ClickIntervals
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.home.scenes.escort.EscortStatusCountDownView
import com.work.user.escort.Cat
import com.work.user.escort.CatHome
import com.work.user.escort.CatLocation
import java.util.Date

class HomeScenesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val binding: HomeScenesBinding
    private var selectedCat: Cat? = null

    var onSelectListener: (CatView2?) -> Unit = {}
    var onClickCat: (Cat?) -> Unit = {}
    var onClickScenes: () -> Unit = {}
    private var catView: CatStatusView? = null

    private var countDownView : EscortStatusCountDownView? = null

    init {
        binding = HomeScenesBinding.bind(inflate(context, R.layout.view_home_scenes, this))
        val bg = binding.bg
        bg.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms, except on checkable views
            if (ClickIntervals.elapsedSince(bg, currentTimeMillis) > 800L || bg is Checkable) {
                ClickAudioPlayer.play()
                // Records this click's time, so the 800 ms window is measured from the last
                // accepted click.
                bg.setLastClickTime(currentTimeMillis)
                onClickScenes()
            }
        }
        // The clock reports its current time in milliseconds, which keeps the year and date labels
        // in step with it.
        binding.escortClock.updateCall = {
            updateDateText(it)
        }
        binding.contentLayout.onClickCat = {
            onClickCat(it)
        }
        binding.contentLayout.onSelectListener = {
            onSelectListener(it)
        }

        binding.contentLayout.onScroll = {
            smoothScrollBy(it, 0)
        }

        // Deferred with post so it runs once children are laid out. Scroll positions are limited
        // by the child width, so an earlier value could be cut to 0.
        post {
            scrollX = DensityUtils.dpToPx(context, CatLocation.initX)
            loadHome()
        }

        // The forwarding lambdas read these properties each time they are called, so listeners
        // assigned later by the owner still receive events.
        onClickCat = {}
        onClickScenes = {}
        onSelectListener = {}
    }

    private fun updateDateText(time: Long) {
        binding.calendarYear.text = DateUtils.format(Date(time), "yyyy年")
        binding.calendarMonth.text = DateUtils.format(Date(time), "MM月dd日")
    }

    private fun showCatHint(cat: Cat) {

        // The countdown and the status hint never show together; showing the hint always hides the
        // countdown.
        countDownView?.visibility = View.GONE
        val catWidth = DensityUtils.dpToPx(context, 218f)
        val catHeight = DensityUtils.dpToPx(context, 140f)

        var layoutParams = FrameLayout.LayoutParams(catWidth, catHeight)
        // The first call creates the hint and adds it. The second check then finds it attached, so
        // it is not added twice. That check re-adds the hint only if it has left the content
        // layout.
        if (catView == null) {
            catView = CatStatusView(context)
            binding.contentLayout.addView(catView, layoutParams)
        }

        if (binding.contentLayout.indexOfChild(catView) == -1) {
            binding.contentLayout.addView(catView, layoutParams)
        }

        catView?.let {

            val p = it.layoutParams as FrameLayout.LayoutParams

            val catView2 = binding.contentLayout.findCatView(cat)

            if (catView2 != null) {
                val w = catView2.width
                val rect = Rect()
                catView2.getGlobalVisibleRect(rect)

                val cx = catView2.x

                // Center the hint horizontally above the cat
                p.leftMargin = cx.toInt() + (w - catWidth) / 2
                // Places the hint's top one hint height above the cat's top edge in its global
                // visible rectangle.
                p.topMargin = rect.top - catHeight
            }
        }

        catView?.visibility = View.VISIBLE
        catView?.bringToFront()
        catView?.bindStatus(cat.cat_status)

    }

    fun hideCatView() {
        selectedCat = null
        catView?.visibility = View.GONE
        countDownView?.visibility = View.GONE
        binding.mask.visibility = View.GONE
    }

    fun hasCatView(): Boolean = binding.contentLayout.curCatView != null

    /**
     * On a cache hit, this applies the home and its time directly. On a miss it asks
     * CatHomeManager to load, but both callbacks here are empty, so nothing is applied to this
     * view.
     */
    fun loadHome() {
        UserCache.getCatHome()?.let {
            setHome(it)
            updateTime(it)
        } ?: CatHomeManager.loadCatHome({

        }) {

        }
    }

    fun showCat(cat: Cat?) {

        selectedCat = cat
        cat?.let {
            // A cat that isIntervaling is still stored as selected, but its hint and the mask are
            // hidden.
            if (it.isIntervaling()) {
                hideCatView()
            } else {
                showCatHint(it)
                binding.mask.visibility = View.VISIBLE
            }
        }

    }

    override fun fling(velocityX: Int) {
        // Halves the fling velocity, so a swipe travels less far across the scene.
        super.fling((velocityX / 2))
    }

    fun setHome(home: CatHome?) {
        binding.contentLayout.loadCats(home)
        // Reapplies the remembered selection against the newly loaded cats.
        updateCat(selectedCat)
    }

    fun highlightCat(cat: Cat?) = binding.contentLayout.refreshCat(cat)

    fun updateCat(cat: Cat?) {
        if (cat == null) hideCatView() else showCat(cat)
    }

    fun updateTime(home: CatHome?) {
        val time = home?.let {
            // The home time is in seconds; for example, 1000 becomes 1,000,000 ms. Without a home,
            // the current time is used.
            it.time * 1000
        } ?: System.currentTimeMillis()

        updateDateText(time)
        binding.escortClock.setElapsedMillis(time)
    }

    fun markCat(cat: Cat?) = binding.contentLayout.updateCatVisibility(cat)

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        // Keeps the content layout's copy of the scroll offset current for its own positioning.
        binding.contentLayout.curScrollX = x
    }

}
