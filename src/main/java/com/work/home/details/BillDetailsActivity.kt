/*
 * Shows a bill details screen with three pages in a ViewPager2: a list, a chart and a capital
 * page, switched by tapping their tabs. A tab click calls showPage with cascade on, which
 * highlights the tab and moves the pager. When the position changes, the pager's callback
 * refreshes that adapter page and calls showPage again without cascade. Picking a date in the date
 * bar gives the shared adapter a new date filter and refreshes the visible page, and an
 * AccountsChangedEvent refreshes it the same way. Every click listener here uses the same debounce
 * rule.
 */
package com.work.home.details

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.viewpager2.widget.ViewPager2
import app.home.binding.BillDetailsBinding
import app.billdetail.BillDetailAdapter
import app.base.activity.BaseActivity
import app.calendar.picker.TabbedPickerDialog
import app.account.event.AccountsChangedEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.home.R
import app.util.DateUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/BillDetailsActivity")
class BillDetailsActivity : BaseActivity() {

    private lateinit var binding: BillDetailsBinding

    /**
     * These are the pager positions of the chart and capital pages. The list page uses
     * currentIndex, which is 0 and is never reassigned in this class.
     */
    private val graphicPage = 1
    private val capitalPage = 2
    /**
     * One adapter serves all three pages, so the date filter stored on it applies to whichever
     * page is refreshed next.
     */
    private val adapter = BillDetailAdapter()

    private var currentIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pairs with the unregister call in onDestroy, so onBillChangeEvent only runs between
        // those two calls.
        EventBusHelper.register(this)
        binding = BillDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 800L, true, this))
        // Only the page on screen is rebuilt at once. Other pages get the new filter when
        // onPageSelected refreshes them.
        binding.vDate.onSelectCall = { mode, dateStr ->
            adapter.setDateFilter(mode, dateStr)
            adapter.refreshItem(binding.vViewpager.currentItem)
        }
        binding.searchBtn.setOnClickListener(SearchClickListener(binding.searchBtn, 800L, true))
        // Starts the date bar in month mode on the current month, formatted with the pattern
        // yyyy-MM.
        binding.vDate.setDate(
            TabbedPickerDialog.modeMonth,
            DateUtils.getStringFromLong(System.currentTimeMillis(), "yyyy-MM")
        )

        setupViews()
    }

    private fun setupViews() {
        // Gives the adapter the same starting filter as the date bar, so the first page shown
        // matches the bar.
        adapter.setDateFilter(
            TabbedPickerDialog.modeMonth, DateUtils.getStringFromLong(System.currentTimeMillis(), "yyyy-MM")
        )
        binding.vViewpager.adapter = adapter
        // Swiping is off, so the page only changes when a tab listener cascades into
        // setCurrentItem.
        binding.vViewpager.isUserInputEnabled = false
        binding.vViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Refreshing here lets the newly shown page pick up the current date filter.
                // showPage runs without cascade because the pager is already at this position.
                adapter.refreshItem(position)
                showPage(position)
            }
        })

        // Highlights the list tab at start without moving the pager, which is at position 0 by
        // default.
        showPage(currentIndex)

        binding.layDetailsList.setOnClickListener(
            CurrentTabClickListener(
                binding.layDetailsList,
                800L,
                true,
                this
            )
        )
        binding.layDetailsChart.setOnClickListener(
            GraphicTabClickListener(
                binding.layDetailsChart,
                800L,
                true,
                this
            )
        )
        binding.layDetailsCapital.setOnClickListener(
            CapitalTabClickListener(
                binding.layDetailsCapital,
                800L,
                true,
                this
            )
        )
    }

    private fun readCurrentItem() {
        binding.vViewpager.currentItem
    }

    /**
     * Checks index against currentIndex first, then graphicPage, then capitalPage. An index
     * matching none of them leaves the tabs unchanged. Each branch selects one tab icon and sends
     * a page show report. The capital branch also swaps the date bar for the title image. With
     * isCascade on, the pager is moved as well, and a position change then brings a second
     * showPage call through onPageSelected.
     */
    private fun showPage(index: Int, isCascade: Boolean = false) {
        if (index == currentIndex) {
            binding.ivDetailsList.isSelected = true
            binding.ivDetailsChart.isSelected = false
            binding.ivDetailsCapital.isSelected = false
            binding.vDate.visibility = View.VISIBLE
            binding.ivTitle.visibility = View.GONE
            XMReportUtils.actionShowReport("Page", "DetailedList")
        } else if (index == graphicPage) {
            binding.ivDetailsList.isSelected = false
            binding.ivDetailsChart.isSelected = true
            binding.ivDetailsCapital.isSelected = false
            binding.vDate.visibility = View.VISIBLE
            binding.ivTitle.visibility = View.GONE
            XMReportUtils.actionShowReport("Page", "DetailedGraphic")
        } else if (index == capitalPage) {
            binding.ivDetailsList.isSelected = false
            binding.ivDetailsChart.isSelected = false
            binding.ivDetailsCapital.isSelected = true
            binding.vDate.visibility = View.GONE
            binding.ivTitle.visibility = View.VISIBLE
            XMReportUtils.actionShowReport("Page", "DetailedCapital")
        }
        if (isCascade) {
            binding.vViewpager.setCurrentItem(index)
        }
    }

    override fun finish() {
        super.finish()
        // The closing screen uses R.anim.anim_come_out, and the screen underneath gets no enter
        // animation.
        overridePendingTransition(0, R.anim.anim_come_out)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillChangeEvent(event: AccountsChangedEvent) {
        adapter.refreshItem(
            binding.vViewpager.currentItem
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * A click counts only if more than interval ms have passed since target's last accepted click,
     * or if target is Checkable. For example, with 800 ms, an accepted click at 1000 stores 1000.
     * A click at 1500 (500 ms later) is dropped, and one at 1900 (900 ms later) goes through. An
     * accepted click may play the click sound, then opens the chart page with cascade.
     */
    private class GraphicTabClickListener(
        private val target: View,
        private val interval: Long,
        private val sound: Boolean,
        private val activity: BillDetailsActivity
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // Ignore repeated clicks within the interval, except for checkable views
            if (now - target.lastClickTime > interval ||
                target is Checkable
            ) {
                if (sound) ClickAudioPlayer.play()
                // The time is stored only on accepted clicks, so the interval is measured from the
                // last click that acted.
                target.lastClickTime = now
                activity.showPage(activity.graphicPage, true)
            }
        }
    }

    /**
     * Uses the same debounce as the chart tab, but returns to the list page at currentIndex.
     */
    private class CurrentTabClickListener(
        private val target: View,
        private val interval: Long,
        private val sound: Boolean,
        private val activity: BillDetailsActivity
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.lastClickTime > interval ||
                target is Checkable
            ) {
                if (sound) ClickAudioPlayer.play()
                target.lastClickTime = now
                activity.showPage(activity.currentIndex, true)
            }
        }
    }

    /**
     * Uses the same debounce and opens the capital page, where the date bar is hidden.
     */
    private class CapitalTabClickListener(
        private val target: View,
        private val interval: Long,
        private val sound: Boolean,
        private val activity: BillDetailsActivity
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.lastClickTime > interval ||
                target is Checkable
            ) {
                if (sound) ClickAudioPlayer.play()
                target.lastClickTime = now
                activity.showPage(activity.capitalPage, true)
            }
        }
    }

    /**
     * Uses the same debounce. An accepted click hands off to the activity's onBackPressed.
     */
    private class BackClickListener(
        private val target: View,
        private val interval: Long,
        private val sound: Boolean,
        private val activity: BillDetailsActivity
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.lastClickTime > interval ||
                target is Checkable
            ) {
                if (sound) ClickAudioPlayer.play()
                target.lastClickTime = now
                activity.onBackPressed()
            }
        }
    }

    /**
     * Unlike the others, this listener holds no activity reference. An accepted click opens the
     * search screen through ARouter by its route path.
     */
    private class SearchClickListener(
        private val target: View,
        private val interval: Long,
        private val sound: Boolean
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - target.lastClickTime > interval ||
                target is Checkable
            ) {
                if (sound) ClickAudioPlayer.play()
                target.lastClickTime = now
                ARouter.getInstance().build("/home/SearchBillActivity")
                    .navigation()
            }
        }
    }
}
