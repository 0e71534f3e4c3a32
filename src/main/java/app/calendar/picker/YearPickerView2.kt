/*
 * Paged year picker: a ViewPager2 shows five pages of twelve consecutive years built around
 * today's year. Arrow buttons step between pages, and a separate button reports the current year.
 * A tap on a year cell and a tap on the today button both end in callBack with the year as a
 * string. Each tap also resets the today button's visibility.
 */
package app.calendar.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.calendar.databinding.YearSelectViewBinding
import app.image.DateFormatter
import java.util.Calendar
import java.util.Date

class YearPickerView2(
    context: Context,
    initialDate: Date?,
    var callBack: (String) -> Unit
) : LinearLayout(context) {

    var binding: YearSelectViewBinding? = null
    /**
     * Five pages, index 0 the oldest, filled in init.
     */
    private var years: Array<Array<Int>?>? = null
    /**
     * Year marked as selected on every page; set only from initialDate.
     */
    private var date: Date? = null

    /**
     * Order matters: setupPager reads years for the item count and the start page, so
     * buildYearRows must run before it.
     */
    init {
        binding = YearSelectViewBinding.inflate(LayoutInflater.from(context), this, true)
        date = initialDate
        years = buildYearRows()
        setupPager()
        bindClickListeners()
        updateTodayButton(initialDate)
    }

    private fun bindClickListeners() {
        binding?.leftBtn?.setOnClickListener {
            changePage("cut")
        }
        binding?.rightBtn?.setOnClickListener {
            changePage("plus")
        }
        binding?.currentYear?.setOnClickListener(
            TodayClickListener(binding!!.currentYear, 800L, true, this)
        )
    }

    private fun setupPager() {
        binding?.apply {
            viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int {
                    return years?.size ?: 0
                }
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // Each page gets its own YearSelectedHandler, so a year tap updates this
                    // picker's today button and reaches callBack.
                    val pageView = YearRecyclerView(parent.context,YearSelectedHandler(this@YearPickerView2))
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    pageView.layoutParams = params
                    return YearPageViewHolder(pageView)
                }
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    buildYearRows()
                    val pageView = holder.itemView as YearRecyclerView
                    pageView.setYearData(years?.get(position)!!, date)
                }
            }
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateArrows()
                }
            })
            // Asks for index 5, one past the last page; ViewPager2 clamps the request to the item
            // range, so the pager opens on page 4, which holds the current year.
            viewPager.setCurrentItem(years?.size ?: -1)
            binding?.yearTxt?.text = "年份"
        }
    }


    /**
     * Fills pages from newest to oldest. With current year Y, page 4 holds Y-7..Y+4 and page 3
     * holds Y-19..Y-8, down to page 0 with Y-55..Y-44: sixty consecutive years, with the current
     * year eighth on the last page.
     */
    private fun buildYearRows(): Array<Array<Int>?> {
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        val years = arrayOfNulls<Array<Int>>(5)
        var startYear = currentYear - 7
        var pageIndex = 4
        while (pageIndex >= 0) {
            val pageYears = buildYearRow(startYear)
            years[pageIndex--] = pageYears
            // The next page starts twelve years before this one, so pages stay contiguous without
            // overlap.
            startYear = pageYears[0] - 12
        }
        return years
    }

    private fun buildYearRow(startYear: Int): Array<Int> {
        val rowYears = Array(12) { 0 }
        for (i in 0 until 12) {
            rowYears[i] = startYear + i
        }
        return rowYears
    }

    /**
     * Any action other than "plus" moves back one page; ViewPager2 clamps out-of-range indices, so
     * stepping past either end leaves the page unchanged.
     */
    private fun changePage(action: String) {
        var current = binding?.viewPager?.currentItem ?: 0
        current = if (action == "plus") {
            current + 1
        } else {
            current - 1
        }
        binding?.viewPager?.currentItem = current
    }

    /**
     * Hides the today button when date is null or DateFormatter.isToday accepts it, and shows it
     * otherwise.
     */
    fun updateTodayButton(date: Date?) {
        if (date == null || DateFormatter.isToday(date)) {
            binding?.currentYear?.visibility = View.GONE
        } else {
            binding?.currentYear?.visibility = View.VISIBLE
        }
    }

    private fun updateArrows() {
        val index: Int = binding?.viewPager?.currentItem ?: 0
        binding?.leftBtn?.isEnabled = index > 0
        // The right arrow is enabled up to index 3, since the last index is size-1 = 4.
        binding?.rightBtn?.isEnabled = index < (years?.size ?: 100) - 1
    }
}
