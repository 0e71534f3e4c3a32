/*
 * Binds a page of year numbers into the cells of a three-column grid for YearRecyclerView. Each
 * cell shows its year and a selection mark when that year matches the year of the owning view's
 * selectedDate. The current calendar year gets red text unless its cell is selected, and each
 * column has its own alignment.
 */
package app.calendar.picker

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.calendar.databinding.MonthSelectItemBinding
import com.component.sdk.R
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import java.util.Calendar

internal class YearAdapter(
    private val context: Context,
    private val yearRecyclerView: YearRecyclerView
) :
    SelectableListAdapter<Int, BaseViewHolder>() {

    /**
     * Inflates from the recycler's context, while bind takes its colors from the context passed to
     * the constructor.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val binding  = MonthSelectItemBinding.inflate(
            LayoutInflater.from(yearRecyclerView.context), parent, false
        )
        return YearViewHolder(binding.root, binding)
    }

    override fun onBindItem(holder: BaseViewHolder, data: Int, position: Int) {
        (holder as YearViewHolder).bind(data,position)
    }

    internal inner class YearViewHolder(rootView: View?, var binding: MonthSelectItemBinding) :
        BaseViewHolder(rootView) {
        fun bind( year: Int, position: Int) {
            var gravity = Gravity.LEFT
            binding.tvMonth.text = "$year"
            val isSelectedYear: Boolean = isSelectedYear(year)
            if (isSelectedYear) {
                binding.ivSelected.visibility = View.VISIBLE
            } else {
                binding.ivSelected.visibility = View.GONE
            }
            // The selection mark wins: a current year that is also selected is drawn black, not
            // red.
            if (isCurrentYear(year) && !isSelectedYear) {
                binding.tvMonth.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textColor_red
                    )
                )
            } else {
                binding.tvMonth.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.textColor_black1
                    )
                )
            }
            // Alignment follows the column in the 3-wide grid: position 0 gives (0+1)%3=1, left;
            // position 1 gives 2, center; position 2 gives 0, right; position 3 starts over at
            // left.
            when ((position + 1) % 3) {
                0 -> {
                    gravity = Gravity.RIGHT
                }
                1 -> {
                    gravity = Gravity.LEFT
                }
                2 -> {
                    gravity = Gravity.CENTER
                }
            }
            binding.layout.gravity = gravity
        }

        /**
         * Reads the clock on every bind, so the red highlight follows the year at bind time.
         */
        fun isCurrentYear(year: Int): Boolean {
            val calendar = Calendar.getInstance()
            return calendar[Calendar.YEAR] == year
        }

        /**
         * False when the owning YearRecyclerView has no selectedDate; otherwise only the year is
         * compared, and month and day are ignored.
         */
        fun isSelectedYear(year: Int): Boolean {
            var selected = false
            if (null != yearRecyclerView.selectedDate) {
                val calendar = Calendar.getInstance()
                calendar.time = yearRecyclerView.selectedDate
                selected = calendar[Calendar.YEAR] == year
            }
            return selected
        }

    }
}
