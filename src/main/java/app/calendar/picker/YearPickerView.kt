/*
 * Lets the user page through years, each page being a MonthPickerView grid, and forwards a picked
 * month to the callback. A ViewPager2 holds 300 pages with the starting year on page 100, and
 * yearForPosition maps any page to its year. Every bind passes that year and the stored selected
 * date to the month grid. The arrow buttons step one page at a time, and the page-change callback
 * keeps the year label in step. Month taps arrive as yyyy-MM through MonthSelectHandler, while the
 * current-month button reports today as a year and an unpadded month. Both paths refresh the
 * button's visibility before calling back.
 */
package app.calendar.picker

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.calendar.databinding.MonthSelectBinding
import app.image.DateFormatter
import app.util.DateUtils
import com.base.ui.widget.FontTextView
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import java.util.Calendar
import java.util.Date

class YearPickerView(
    context: Context,
    date: Date?,
    var callBack: (String) -> Unit
) : LinearLayout(context) {
    /**
     * Year placed on the centre page: the given date's year, or otherwise this year.
     */
    private var currentYear: Int
    private var selectedDate: Date? = null
    /**
     * Page index of currentYear, and also a third of the page count. This leaves 100 years before
     * it and 199 after it.
     */
    private val centerPosition = 100
    var binding: MonthSelectBinding? = null

    init {
        binding = MonthSelectBinding.inflate(LayoutInflater.from(getContext()), this, true)
        currentYear = Calendar.getInstance().get(Calendar.YEAR)
        if (date != null) {
            selectedDate = date
            val calendar = Calendar.getInstance()
            calendar.setTime(date)
            currentYear = calendar.get(Calendar.YEAR)
        }
        setupPager()
        bindButtons()
        updateTodayVisibility(date)
    }

    private fun yearForPosition(i: Int): Int {
        // Works as an offset from the centre page. Page 99 is one year earlier and page 101 one
        // year later; page 0 is currentYear - 100 and page 299 is currentYear + 199.
        return currentYear - (centerPosition - i)
    }

    private fun bindButtons() {
        if (binding != null && binding!!.leftBtn != null) {
            binding!!.leftBtn.setOnClickListener {
                onDecrementClick(it)
            }
        }
        if (binding != null && binding!!.rightBtn != null) {
            binding!!.rightBtn.setOnClickListener {
                onIncrementClick(it)
            }
        }
        if (binding != null && binding!!.currentMonth != null) {
            binding!!.currentMonth.setOnClickListener(CurrentMonthClickListener(binding!!.currentMonth, 800L, true, this))
        }
    }

    private fun onDecrementClick(view: View) {
        shiftPage("cut")
    }

    private fun onIncrementClick(view: View) {
        shiftPage("plus")
    }

    private fun setupPager() {
        if (binding != null && binding!!.viewPager != null) {
            binding!!.viewPager.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
                    // Each page gets its own handler instance, but every one forwards to this
                    // view's callback.
                    val monthPicker = MonthPickerView(viewGroup.getContext(), MonthSelectHandler(this@YearPickerView))
                    monthPicker.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                    return PagerViewHolder(monthPicker)
                }

                override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
                    val monthPicker = viewHolder.itemView as MonthPickerView
                    // Every page gets the same selectedDate, so the check mark appears only on the
                    // page whose year matches it.
                    monthPicker.setSelection(yearForPosition(i), selectedDate)
                }

                override fun getItemCount(): Int {
                    return centerPosition * 3
                }
            })
            binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(i: Int) {
                    if (binding != null && binding!!.yearTxt != null) {
                        binding!!.yearTxt.setText(yearForPosition(i).toString())
                    }
                }
            })
            // Starts on the centre page, which shows currentYear. The label is also set explicitly
            // just below.
            binding!!.viewPager.setCurrentItem(centerPosition)
            if (binding != null && binding!!.yearTxt != null) {
                binding!!.yearTxt.setText(yearForPosition(centerPosition).toString())
            }
        }
    }

    private fun shiftPage(s: String) {
        // Falls back to the centre page when there is no pager.
        var currentItem = if (binding != null && binding!!.viewPager != null) binding!!.viewPager.getCurrentItem() else centerPosition
        currentItem = if (s == "plus") currentItem + 1 else currentItem - 1
        if (binding != null && binding!!.viewPager != null) {
            binding!!.viewPager.setCurrentItem(currentItem)
        }
        if (binding != null && binding!!.yearTxt != null) {
            // The label is set straight from the computed index. onPageSelected writes the same
            // text when the page actually changes.
            binding!!.yearTxt.setText(yearForPosition(currentItem).toString())
        }
    }

    private fun updateTodayVisibility(date: Date?) {
        // Shows the button only for a non-null date that DateFormatter.isCurrentYear rejects. A
        // null date hides it.
        if (date != null && !DateFormatter.isCurrentYear(date)) {
            if (binding != null && binding!!.currentMonth != null) {
                binding!!.currentMonth.setVisibility(View.VISIBLE)
            }
        } else {
            if (binding != null && binding!!.currentMonth != null) {
                binding!!.currentMonth.setVisibility(View.GONE)
            }
        }
    }

    class PagerViewHolder(val monthPicker: MonthPickerView) : RecyclerView.ViewHolder(monthPicker)

    class CurrentMonthClickListener(
        private val target: View,
        private val debounceMillis: Long,
        private val enableSound: Boolean,
        private val yearPicker: YearPickerView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            val elapsed = Math.abs(currentTime - getLastClickTime(target))
            if (elapsed > debounceMillis || target is Checkable) {
                if (enableSound) ClickAudioPlayer.play()
                target.setLastClickTime(currentTime)
                val textView = target as FontTextView
                val calendar = Calendar.getInstance()
                yearPicker.updateTodayVisibility(calendar.getTime())
                // The month is 1-based and not zero-padded, so March gives Y-3. This differs from
                // the yyyy-MM strings that month cells send.
                yearPicker.callBack.invoke(calendar.get(Calendar.YEAR).toString() + "-" + (calendar.get(Calendar.MONTH) + 1))
            }
        }
    }

    inner class MonthSelectHandler(private val yearPicker: YearPickerView) : Function1<String, Unit> {
        override fun invoke(month: String) {
            // Parses the grid's yyyy-MM string back to a Date to set the button visibility, so a
            // month in another year shows the current-month button.
            yearPicker.updateTodayVisibility(DateUtils.parse(month, "yyyy-MM"))
            // Calls the outer view's callBack. Here that is the same view as yearPicker, because
            // the handler is built with this@YearPickerView.
            callBack.invoke(month)
        }
    }
}
