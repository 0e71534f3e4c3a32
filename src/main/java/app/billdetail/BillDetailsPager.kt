/*
 * Shows a bill list under a header that holds totals and a calendar, inside a nested scroll.
 * refresh stores the period mode and date, and accept asks the book chooser to load; when the
 * chooser calls back, the list gets the book id, date and mode and requests details. The list's
 * detailMonthCallBack then feeds the surplus figures into the totals viewport's progress bars. Tab
 * changes switch between the totals and calendar viewports and set the day shown. While the view
 * is attached, bus events set the day if the calendar tab is selected, and measuring and nested
 * pre-scroll keep the header scrolling away before the list.
 */
package app.billdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.event.EventHolder
import app.calendar.picker.TabbedPickerDialog
import app.loadmore.DataConsumer
import app.home.binding.BillDetailsPagerListBinding
import com.component.sdk.EventBusHelper
import com.work.home.R
import com.work.home.widget.TabBillDetails
import kotlin.jvm.JvmOverloads
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillDetailsPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), DataConsumer<String> {

    private val binding: BillDetailsPagerListBinding
    private var currentDate = ""
    private var viewMode = TabbedPickerDialog.modeMonth

    init {
        val root = View.inflate(context, R.layout.view_bill_details_pager_list, this)
        binding = BillDetailsPagerListBinding.bind(root)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The sign of surplus picks the denominator: positive uses surplusAdd, zero or negative
        // uses surplusCut. For example, surplus 30, add 100 and cut 70 give total 100, a cut bar
        // of 70/100 and an add bar of 100/100. A zero amount resets its bar instead of setting
        // progress.
        binding.billDetailsListView.detailMonthCallBack = {
            val diff = it.surplus
            val compareTo = diff.compareTo(BigDecimal.ZERO)
            binding.ioViewport.updateSurplus(diff, compareTo, it)

            val total: Double = if (compareTo > 0) {
                it.surplusAdd.toDouble()
            } else {
                it.surplusCut.toDouble()
            }

            if (it.surplusCut.compareTo(BigDecimal.ZERO) == 0) {
                binding.ioViewport.resetCutProgress()
            } else {
                binding.ioViewport.setCutProgress(it.surplusCut.toDouble(), total)
            }

            if (it.surplusAdd.compareTo(BigDecimal.ZERO) == 0) {
                binding.ioViewport.resetAddProgress()
            } else {
                binding.ioViewport.setAddProgress(it.surplusAdd.toDouble(), total)
            }

        }
        bindTabListener()
        // Stays empty until the first book-loader callback in accept sets it.
        currentDate = ""
    }

    private fun bindTabListener() {
        // The month tab passes null as the list's day, and the calendar tab passes the calendar
        // viewport's current date.
        binding.tabBillDetails.onChange = {
            if (it == TabBillDetails.monthTabIndex) {
                //月份视图
                binding.ioViewport.visibility = View.VISIBLE
                binding.calendarViewport.visibility = View.GONE
                binding.billDetailsListView.setShowDay(null)
            } else if (it == TabBillDetails.calendarTabIndex) {
                //日历视图
                binding.ioViewport.visibility = View.GONE
                binding.calendarViewport.visibility = View.VISIBLE
                binding.billDetailsListView.setShowDay(binding.calendarViewport.currentLocalDate)
            }
        }
    }

    fun refresh(date: String, viewMode: Int){
        this.viewMode = viewMode
        // The calendar tab is enabled, and the calendar viewport given the date, only in month
        // mode.
        binding.tabBillDetails.setCalendarEnabled(viewMode == TabbedPickerDialog.modeMonth)
        if (this.viewMode == TabbedPickerDialog.modeMonth) {
            binding.calendarViewport.updateDate(date)
        }
        accept(date)
    }

    override fun accept(date: String) {
        // All of this runs inside the loader callback, so the date and list change only once a
        // book result arrives; a null book sends id -1.
        binding.choiceBookView.setCallBackAndLoad {
            currentDate = date
            // The label follows the mode: week and year get their own text, and every other mode
            // uses the month text.
            val description = when (viewMode) {
                TabbedPickerDialog.modeWeek -> {
                    "周"
                }
                TabbedPickerDialog.modeYear -> {
                    "年"
                }
                else -> {
                    "月"
                }
            }
            binding.ioViewport.setMonthLabels(description)
            binding.billDetailsListView.setBookId(it?.id ?: -1)
            binding.billDetailsListView.setDateAndTimeType(currentDate, viewMode)
            binding.billDetailsListView.requestBillDetails()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, paired with the unregister on detach, so bus events
        // reach the view only while it is on screen.
        EventBusHelper.register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: EventHolder){
        // Events are ignored unless the calendar tab is selected.
        if (binding.tabBillDetails.isCalendarSelected()){
            binding.billDetailsListView.setShowDay(event.event)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * Header height from the last measure; onNestedPreScroll uses it as the scroll range the
     * header can take.
     */
    var contentHeight = 0
    var recyclerviewHeight = 0

    // The list fills the whole view when it is taller, else at least the space below the header
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        (binding.billDetailsListView.layoutParams as LinearLayout.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The list was first reset to WRAP_CONTENT, so this pass measures its natural height
        // rather than a height pinned by an earlier pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentHeight = binding.headerLayout.measuredHeight
        recyclerviewHeight = binding.billDetailsListView.measuredHeight
        // Example with a view of 800 and a header of 200: a list of 900 is pinned to 800, and a
        // list of 500 is raised to 600. A list of 700 keeps its wrapped height, and each changed
        // height is applied by measuring again.
        if (recyclerviewHeight >= measuredHeight) {
            (binding.billDetailsListView.layoutParams as LinearLayout.LayoutParams).height = measuredHeight
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else if (recyclerviewHeight < measuredHeight - contentHeight) {
            (binding.billDetailsListView.layoutParams as LinearLayout.LayoutParams).height = measuredHeight - contentHeight
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // Scroll the header out of sight before the nested list gets the scroll
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // At the top and moving up, nothing is consumed, so the list handles the scroll.
        if (scrollY == 0 && dy < 0) {
            return
        }

        // Only while the header is partly visible; after that the list gets all of dy. With
        // contentHeight 200, scrollY 150 and dy 80, the view scrolls 50 and consumes 50, leaving
        // 30 for the list. An upward dy here scrolls the header back in before the list moves.
        if (scrollY < contentHeight) {

            if ((scrollY+dy)<= contentHeight){
                scrollBy(0,dy)
                consumed[1] = dy
            }else if ((scrollY+dy)> contentHeight){
                val remaining = contentHeight-scrollY
                scrollBy(0,remaining)
                consumed[1] = remaining
            }
        }
    }
}
