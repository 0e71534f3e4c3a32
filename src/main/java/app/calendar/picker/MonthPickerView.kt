/*
 * Shows the twelve months as a three-column grid of selectable cells and reports a tapped month to
 * the callback as a yyyy-MM string. setSelection stores the year shown, the picked date and
 * today's month, then rebinds every cell. Each MonthViewHolder reads those fields back from the
 * picker to put a check icon on the picked month and to colour today's month red.
 * MonthClickListener turns the tapped position into the first day of that month in the stored year
 * before formatting it. selectedYear starts at 0, so setSelection should run before taps are
 * expected.
 */
package app.calendar.picker

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.content.ContextCompat
import app.calendar.databinding.MonthSelectItemBinding
import app.ui.pager.PageLifecycle
import app.util.DateUtils
import app.common.util.DensityUtils
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.R
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import java.util.Calendar
import java.util.Date
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.GridSpacingDecoration
import ui.recycler.decoration.SelectableListAdapter

class MonthPickerView(
    context: Context,
    private val callBack: (String) -> Unit
) : RecyclerViewX(context), PageLifecycle {
    /**
     * Assigned once in init and kept so setSelection can ask it to rebind.
     */
    private var adapter: SelectableListAdapter<String, BaseViewHolder>? = null
    private var selectedDate: Date? = null
    /**
     * Year whose months are shown. The highlight checks and the click result both read it, and it
     * stays 0 until setSelection runs.
     */
    private var selectedYear = 0
    /**
     * Today's zero-based Calendar.MONTH, captured when setSelection runs. It is not refreshed if
     * the view stays on screen across a change of month.
     */
    private var currentMonth = 0

    override fun onPageInit() {}
    override fun onPageShow() {}
    override fun onPageHide() {}

    init {
        AdapterHelper.setupGridLayout(this, 3)
        addItemDecoration(GridSpacingDecoration(3, DensityUtils.dpToPx(context, 16f), false))

        val monthAdapter = MonthAdapter(context, this)
        // Taps on the same cell that come closer than 800 ms apart are dropped. An accepted tap
        // plays a click sound and passes the formatted month to callBack.
        monthAdapter.setOnItemClickListener(MonthClickListener<String>(800L, monthAdapter, true, callBack, this))
        adapter = monthAdapter
        setAdapter(monthAdapter)
        // Item position equals the zero-based Calendar month, so position 0 is January. The click
        // listener and both highlight checks depend on this mapping.
        adapter?.replaceData(monthNames)
    }

    fun setSelection(year: Int, date: Date?) {
        selectedYear = year
        selectedDate = date
        currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        // Rebinds every cell, because both the checked cell and the red current-month cell can
        // move to a different position.
        adapter?.notifyDataSetChanged()
    }

    class MonthAdapter(
        private val context: Context,
        private val picker: MonthPickerView
    ) : SelectableListAdapter<String, BaseViewHolder>() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup?, i: Int): BaseViewHolder {
            val binding = MonthSelectItemBinding.inflate(
                LayoutInflater.from(picker.getContext()), viewGroup, false
            )
            return MonthViewHolder(binding.getRoot(), binding)
        }

        override fun onBindItem(baseViewHolder: BaseViewHolder, month: String, i: Int) {
            val monthViewHolder = baseViewHolder as MonthViewHolder
            monthViewHolder.bind(month, i)
        }

        inner class MonthViewHolder(itemView: View?, binding: MonthSelectItemBinding) : BaseViewHolder(itemView) {
            var binding: MonthSelectItemBinding

            init {
                this.binding = binding
            }

            fun bind(month: String, i: Int) {
                binding.tvMonth.setText(month)
                // A cell that is both picked and today's month falls into the black branch below,
                // so only the check icon marks it.
                val isSelectedMonth = isSelectedMonth(i)
                if (isSelectedMonth) {
                    binding.ivSelected.setVisibility(View.VISIBLE)
                } else {
                    binding.ivSelected.setVisibility(View.GONE)
                }
                if (isCurrentMonth(i) && !isSelectedMonth) {
                    binding.tvMonth.setTextColor(ContextCompat.getColor(context, R.color.textColor_red))
                } else {
                    binding.tvMonth.setTextColor(ContextCompat.getColor(context, R.color.textColor_black1))
                }
                // Align each cell by its column in the three-column grid
                when ((i + 1) % 3) {
                    // Position 2 gives (2+1)%3 = 0, which is the right column.
                    0 -> {
                        binding.layout.setGravity(Gravity.RIGHT)
                    }
                    // Position 0 gives 1, which is the left column.
                    1 -> {
                        binding.layout.setGravity(Gravity.LEFT)
                    }
                    // Position 1 gives 2, which is the middle column.
                    2 -> {
                        binding.layout.setGravity(Gravity.CENTER)
                    }
                }
            }

            /**
             * True only when a date has been picked, today's year equals the shown year and the
             * position equals today's month. With no selection, today's month is not coloured red.
             */
            fun isCurrentMonth(i: Int): Boolean {
                return picker.selectedDate != null &&
                        Calendar.getInstance().get(Calendar.YEAR) == picker.selectedYear &&
                        picker.currentMonth == i
            }

            /**
             * Compares the picked date's year and zero-based month with the shown year and this
             * position. A null selection leaves every cell unchecked.
             */
            fun isSelectedMonth(i: Int): Boolean {
                var isSelected = false
                if (picker.selectedDate != null) {
                    val calendar = Calendar.getInstance()
                    calendar.setTime(picker.selectedDate)
                    isSelected = calendar.get(Calendar.YEAR) == picker.selectedYear && calendar.get(Calendar.MONTH) == i
                }
                return isSelected
            }
        }
    }

    companion object {
        /**
         * Twelve labels whose index is also the Calendar.MONTH value. The list is mutable and
         * loaded by each picker's init, so a change here affects pickers created afterwards.
         */
        var monthNames: ArrayList<String> = arrayListOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
    }

    class MonthClickListener<Data>(
        private val debounceMillis: Long,
        private val listAdapter: SelectableListAdapter<*, *>,
        private val enableSound: Boolean,
        private val callBack: ((String) -> Unit)?,
        private val picker: MonthPickerView
    ) : SelectableListAdapter.OnItemClickListener<Data> {
        /**
         * The gap is taken as an absolute value, so a clock that moved backwards still counts as a
         * long gap. A Checkable adapter skips the 800 ms check entirely.
         */
        override fun onItemClick(view: View, data: Data, i: Int) {
            val currentTime = System.currentTimeMillis()
            val elapsed = Math.abs(currentTime - getLastClickTime(view))
            if (elapsed > debounceMillis || listAdapter is Checkable) {
                if (enableSound) ClickAudioPlayer.play()
                // The time is stamped on the tapped item view, so the debounce is kept per cell.
                view.setLastClickTime(currentTime)
                val month = data as String?
                if (callBack != null) {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, picker.selectedYear)
                    calendar.set(Calendar.MONTH, i)
                    // The day is set to 1 before getTime so that today's day number cannot run
                    // past the target month and roll into the next one. For example, on the 31st,
                    // tapping position 1 still gives February and not March.
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    // The output is the stored year and a two-digit, 1-based month. For example,
                    // position 2 with year Y gives Y-03.
                    val formattedDate = DateUtils.format(calendar.getTime(), "yyyy-MM")
                    callBack.invoke(formattedDate)
                }
            }
        }
    }
}
