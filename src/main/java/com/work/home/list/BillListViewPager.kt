/*
 * Pages through single days of bills, stored as short-format date strings in the adapter's dates
 * list, oldest first. initPages builds a fresh adapter, seeds it with the start date, adds up to
 * 30 days on each side and selects that date. Reaching the first or last page adds another 30 days
 * on that side. The same date is then reselected by title, because inserting at the front shifts
 * every index.
 */
package com.work.home.list

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import app.bill.list.BillDayPage
import app.bill.list.BillPagerAdapter
import app.common.util.DateTimeUtils
import app.ui.pager.CustomViewPager
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class BillListViewPager(context: Context, attrs: AttributeSet?) : CustomViewPager(context, attrs) {
    private var pagerAdapter = BillPagerAdapter()
    private val pageDays = 30
    /**
     * Set on every loop pass to whether that pass's day is today, so after a call it reflects only
     * the last day visited; while true, the last page adds no later days. Example: appending from
     * 30 days before today ends on today and sets it.
     */
    private var boundaryReached = false
    var titleCallBack: (Date) -> Unit = {}
    var surplusCallBack: (String, BigDecimal) -> Unit = { _, _ -> }
    var pageSelectedCallBack: (Int) -> Unit = {}

    fun appendDaysAfter(date: Date) {
        val dates = pagerAdapter.dates
        val temp = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = System.currentTimeMillis()
        temp.time = date
        for (i in 0 until pageDays) {
            temp.add(Calendar.DATE, 1)
            boundaryReached = DateTimeUtils.isToday(temp.time)
            // Days later than the current moment are visited but not added.
            if (temp.after(currentTime)) continue
            dates.add(DateTimeUtils.formatMillis(temp.timeInMillis, DateTimeUtils.FORMAT_SHORT))
        }
    }

    fun prependDaysBefore(date: Date) {
        val dates = pagerAdapter.dates
        val temp = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = System.currentTimeMillis()
        temp.time = date
        for (i in 0 until pageDays) {
            temp.add(Calendar.DATE, -1)
            boundaryReached = DateTimeUtils.isToday(temp.time)
            if (temp.after(currentTime)) continue
            // Inserting each earlier day at index 0 keeps the order: from the 10th, the 9th and
            // then the 8th go in front, giving 8th, 9th, 10th.
            dates.add(0, DateTimeUtils.formatMillis(temp.timeInMillis, DateTimeUtils.FORMAT_SHORT))
        }
    }

    /**
     * Leaves the date as the only entry; the callers extend the list around it.
     */
    fun resetToDate(date: Date) {
        val dates = pagerAdapter.dates
        dates.clear()
        val temp = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = System.currentTimeMillis()
        temp.time = date
        dates.add(DateTimeUtils.formatMillis(temp.timeInMillis, DateTimeUtils.FORMAT_SHORT))
    }

    fun refreshCurrentPage() {
        val itemView = currentPageItem
        if (itemView is BillDayPage) itemView.refresh()
    }

    fun initPages(date: Date) {
        pagerAdapter = BillPagerAdapter()
        pagerAdapter.surplusCallBack = { s: String, bigDecimal: BigDecimal -> surplusCallBack(s, bigDecimal) }
        adapter = pagerAdapter
        resetToDate(date)
        // Prepending first and appending last leaves boundaryReached as the append set it.
        prependDaysBefore(date)
        appendDaysAfter(date)
        pagerAdapter.notifyDataSetChanged()
        val date0 = DateTimeUtils.format(date, DateTimeUtils.FORMAT_SHORT)
        setCurIndex(date0)
    }

    /**
     * Does nothing when the title is not among the loaded days; switches without animation.
     */
    fun setCurIndex(title: String) {
        val idx = pagerAdapter.dates.indexOf(title)
        if (idx != -1) {
            setCurrentItem(idx, false)
        }
    }

    init {
        adapter = pagerAdapter
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                val title = pagerAdapter.getPageTitle(position).toString()
                val date = DateTimeUtils.parse(title, DateTimeUtils.FORMAT_SHORT)
                titleCallBack(date)
                pagerAdapter.pageIndex = position
                val item = currentPageItem
                if (item is BillDayPage) {
                    surplusCallBack(item.indexDate, item.surplus)
                }
                pageSelectedCallBack(position)
                // load more days when the first or the last page is reached
                if (position < 1) {
                    prependDaysBefore(date)
                    pagerAdapter.notifyDataSetChanged()
                    // Index 0 now holds an earlier day, so the same date is reselected by its
                    // title.
                    setCurIndex(title)
                } else if (position > pagerAdapter.count - 2) {
                    if (!boundaryReached) {
                        appendDaysAfter(date)
                        pagerAdapter.notifyDataSetChanged()
                        setCurIndex(title)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
