package com.work.home

import android.animation.ArgbEvaluator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.calendar.picker.CalendarDialog
import app.util.DateUtils
import app.common.util.DensityUtils
import app.home.binding.HomeBinding
import app.util.MiscUtils
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceSizeColor
import com.component.sdk.autoSize
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velnofen.xmlog.report.XMReportUtils
import java.math.BigDecimal
import java.util.Date

class HomeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    private val binding: HomeBinding = HomeBinding.bind(inflate(context, R.layout.view_home, this))
    private var sheetBehavior: BottomSheetBehavior<View>? = null
    private var collapsedHeight: Int = 0
    private var halfExpandedHeight: Int = 0
    private var screenHeight: Int = 0
    private var maxSheetHeight: Int = 0
    private var startColor = 0
    private var endColor = 0
    /**
     * Until a handler is set, clicking the mask does nothing.
     */
    var onClickMask: () -> Unit = EmptyAction
    private val argbEvaluator = ArgbEvaluator()
    /**
     * This is the selected day. The surplus filter compares against it, and the date picker opens
     * on it.
     */
    private var date = Date()

    init {
        showDate(Date(System.currentTimeMillis()))

        // 初始化高度参数
        collapsedHeight = DensityUtils.dp2px(context, 80f)
        halfExpandedHeight = DensityUtils.dp2px(context, 75f)
        startColor = ContextCompat.getColor(context, R.color.transparent)
        endColor = ContextCompat.getColor(context, R.color.transparent_60)
        screenHeight = resources.displayMetrics.heightPixels
        maxSheetHeight = screenHeight - collapsedHeight


        // 设置 BottomSheet
        setupBottomSheet()

        binding.vViewpager.initPages(Date(System.currentTimeMillis()))
        // Updating the field here keeps the surplus filter matched to the day whose title is
        // shown.
        binding.vViewpager.titleCallBack = {
            showDate(it)
            date = it
        }
        // The lambda's own date parameter shadows the field, so this.date is the selected day. A
        // surplus is shown only when its date string equals that day in DATE_PATTERN, and
        // callbacks for other days are ignored.
        binding.vViewpager.surplusCallBack = { date, surplus ->
            // 仅在回调日期与当前选中日期一致时更新金额
            if (!TextUtils.isEmpty(date) && TextUtils.equals(
                    DateUtils.format(this.date, DateUtils.DATE_PATTERN),
                    date
                )
            ) {
                val priceText = PriceHelper.asPriceCompare(surplus)
                binding.tvAmount.autoSize(priceText, 12, 14, 15)
                binding.tvAmount.asPriceSizeColor(surplus.compareTo(BigDecimal.ZERO))
            }
        }

        binding.layDate.setOnClickListener(DatePickerClickListener(binding.layDate, 800, true, this))
        binding.tvToday.setOnClickListener(TodayClickListener(binding.tvToday, 800, true, this))
    }

    private class DateSelectListener(
        private val homeView: HomeView
    ) : (String) -> Unit {
        override fun invoke(indexDate: String) {
            // The picker string is parsed with the same DATE_PATTERN that the surplus filter uses.
            // The field, the title and the pager move together.
            val date = DateUtils.parse(indexDate, DateUtils.DATE_PATTERN)
            homeView.date = date
            homeView.showDate(date)
            homeView.binding.vViewpager.initPages(date)
        }
    }

    private class TodayClickListener(
        private val clickView: View,
        private val clickInterval: Long,
        private val playSound: Boolean,
        private val homeView: HomeView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // 距上次点击超过间隔才响应
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > clickInterval || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // The time is stored only for accepted clicks, so the 800 ms interval counts from
                // the last click that did something.
                clickView.lastClickTime = now
                (clickView as TextView).apply {
                    homeView.date = Date(System.currentTimeMillis())
                    homeView.showDate(homeView.date)
                    homeView.binding.vViewpager.initPages(homeView.date)
                }
            }
        }
    }

    private class DatePickerClickListener(
        private val clickView: View,
        private val clickInterval: Long,
        private val playSound: Boolean,
        private val homeView: HomeView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // 距上次点击超过间隔才响应
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > clickInterval || clickView is android.widget.Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                clickView.lastClickTime = now
                val layout = clickView as LinearLayout
                CalendarDialog.create(layout.context, homeView.date, DateSelectListener(homeView)).show()
            }
        }
    }

    private object EmptyAction : () -> Unit {
        override fun invoke() {}
    }

    private fun setupBottomSheet() {
        XMReportUtils.actionShowReport("Page", "HomePageStart")

        // 获取 BottomSheetBehavior 实例
        sheetBehavior = BottomSheetBehavior.from(binding.layBottomSheet)

        // 配置基本参数
        sheetBehavior?.apply {
            peekHeight = halfExpandedHeight
            isFitToContents = true
            halfExpandedRatio = 0.55f
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        binding.vMask.setOnClickListener { onClickMask() }

        // This uses the same 0.55 value passed above, so the mask is tinted before any slide
        // happens.
        updateMaskAlpha(0.55f)
        sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 确保高度不超过屏幕高度减去折叠高度
                val layoutParams = bottomSheet.layoutParams
                // Caps the sheet at screen height minus the collapsed height. For example, with a
                // 2000 px screen and 80 dp at density 3 (240 px), the height is capped at 1760 px.
                if (bottomSheet.height > screenHeight - collapsedHeight) {
                    layoutParams.height = screenHeight - collapsedHeight
                    bottomSheet.setLayoutParams(layoutParams)
                }

                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The pager is enabled only in the fully expanded state. The other two
                        // states disable it.
                        binding.vViewpager.setEnabled(true)
                        XMReportUtils.actionShowReport("Page", "HomePageList")
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.vViewpager.setEnabled(false)
                        XMReportUtils.actionShowReport("Page", "HomePageCompanion")
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        binding.vViewpager.setEnabled(false)
                        XMReportUtils.actionShowReport("Page", "HomePageStart")
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateMaskAlpha(slideOffset)
            }
        })
    }

    private fun updateMaskAlpha(slideOffset: Float) {
        // The colour runs from transparent at offset 0 to transparent_60 at 1. An offset of 0.5
        // gives the colour halfway between the two.
        if (slideOffset > 0) {
            // 当 slideOffset 大于 0 时，进行颜色插值计算
            val color = argbEvaluator.evaluate(slideOffset, startColor, endColor)
            // 显示蒙版
            binding.vMask.setVisibility(VISIBLE)
            // 设置蒙版背景为计算后的颜色
            binding.vMask.setBackgroundColor(color as Int)
        } else {
            // 当 slideOffset 不大于 0 时，隐藏蒙版
            binding.vMask.setVisibility(GONE)
        }
    }

    /**
     * Half-expanded counts as expanded, so collapse() moves the sheet down from either state.
     */
    fun isExpanded(): Boolean = sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED || sheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED
    fun collapse() {
        if (isExpanded()) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            updateMaskAlpha(0F)
        }
    }

    fun formatDate(date: Date): String {
        // showDate compares against this exact label. Both strings must stay the same.
        return if (DateUtils.isToday(date)) "今日" else DateUtils.format(date, "yyyy.MM.dd")
    }

    fun isCollapsed(): Boolean {
        return sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    fun reset() {
        binding.vViewpager.refreshCurrentPage()
    }

    fun showDate(date: Date) {
        val dt = formatDate(date)
        binding.tvDate.text = dt

        // The today button is hidden when the selected day is already today.
        if (TextUtils.equals("今日", dt)) {
            binding.tvToday.visibility = View.GONE
        } else {
            binding.tvToday.visibility = View.VISIBLE
        }
    }
}
