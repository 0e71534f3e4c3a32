/*
 * A square calendar cell that shows a day label and an optional amount, with a background chosen
 * from selection, today, bill and month state. setData keeps the ItemDate, draws the label and
 * background, and applies the bill if there is one. setBill formats the profile total. When an
 * ItemDate is held, setBill also stores the profile in it and redraws the background.
 */
package app.bill.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.home.binding.ViewBillCalendarItemBinding
import com.work.home.R
import com.work.user.billdata.entity.IncomeAndExpensesProfile
import org.joda.time.LocalDate
import java.math.BigDecimal
import java.text.DecimalFormat

class BillCalendarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
                                                              , defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){

    lateinit var binding: ViewBillCalendarItemBinding
    var itemDate: ItemDate? = null
    lateinit var array:Array<String>

    data class ItemDate(val localDate: LocalDate, var isSelected: Boolean = false
                        , val isToday: Boolean = false, var isThisMonth: Boolean = true
                        , var bill: IncomeAndExpensesProfile? = null)

    init {
        FrameLayout.inflate(context, R.layout.view_bill_calendar_item_view, this)
        binding = ViewBillCalendarItemBinding.bind(this)
        // There are twelve month labels indexed from zero, so the value from monthOfYear must be 1 to 12.
        array = arrayOf("一","二","三","四","五","六","七","八","九","十","十一","十二")
    }

    /**
     * The order of checks sets the priority: selected beats today, today beats having a bill, and
     * a bill beats the in-month default. A day outside the month with none of these is
     * transparent.
     */
    private fun setBackground(itemDate: ItemDate) {
        when {
            itemDate.isSelected -> {
                setBackgroundResource(R.drawable.clendar_item_bg_selected)
            }
            itemDate.isToday -> {
                setBackgroundResource(R.drawable.clendar_item_bg_today)
            }
            itemDate.bill != null -> {
                setBackgroundResource(R.drawable.clendar_item_bg_bill)
            }
            itemDate.isThisMonth -> {
                setBackgroundResource(R.drawable.clendar_item_bg_defalut)
            }
            else -> {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Day 1 shows the month label instead of a number: month 3 gives array[2] followed by 月. Days
     * 2 to 9 get a leading zero, such as "05", and days 10 and up are shown as plain numbers.
     */
    private fun setDayText(itemDate: ItemDate) {
        val dayOfMoth = itemDate.localDate.dayOfMonth
        binding.day.text = when {
            dayOfMoth == 1 -> {
                "${array[itemDate.localDate.monthOfYear - 1]}月"
            }
            dayOfMoth < 10 -> {
                "0${dayOfMoth}"
            }
            else -> {
                dayOfMoth.toString()
            }
        }
        if(itemDate.isThisMonth) {
            setDayTextColor(R.color.textColor_theme)
        }else{
            setDayTextColor(R.color.textColor_theme_70)
        }
    }

    private fun setDayTextColor(color: Int){
        binding.day.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.applicationContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is forced to equal the width, so the cell stays square whatever height spec
        // it receives.
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    // Up to 99999.99 the amount is shown as is, up to 99999999.99 in units of 万, above in units of 亿.
    fun setBill(profile: IncomeAndExpensesProfile?) {
        // A null profile clears the text but returns before itemDate is touched, so the stored
        // bill and the background stay as they were.
        if(profile == null){
            binding.bill.text = ""
            return
        }
        val billSubFactor = BigDecimal(99999.99)
        val billSubFactor1W = BigDecimal(99999999.99)
        val billTotal = profile.getTotal()
        // Only positive totals get a "+" sign. Zero shows as "0.00", and negatives keep their own
        // "-". For example, 1234.5 becomes "+1234.50".
        if((billTotal.abs()).compareTo(billSubFactor) <= 0 ){
            val df = DecimalFormat("0.00")
            if(billTotal.compareTo(BigDecimal(0)) > 0) {
                binding.bill.text = "+${df.format(billTotal)}"
            }else{
                binding.bill.text = df.format(billTotal)
            }
        }else{
            if((billTotal.abs()).compareTo(billSubFactor1W) <= 0){
                // Truncates toward zero to two decimals: 123456.78 / 10000 = 12.345678, shown as
                // "+12.34万", and -123456.78 gives "-12.34万".
                val yuanBillTotal = billTotal.divide(BigDecimal(10000), 2, BigDecimal.ROUND_DOWN)
                if(yuanBillTotal.compareTo(BigDecimal(0)) > 0) {
                    binding.bill.text ="+${yuanBillTotal}万"
                }else {
                    binding.bill.text ="${yuanBillTotal}万"
                }
            }else {
                // For example, 250000000 / 100000000 = 2.50, shown as "+2.50亿".
                val yuanBillTotal = billTotal.divide(BigDecimal(100000000), 2, BigDecimal.ROUND_DOWN)
                if(yuanBillTotal.compareTo(BigDecimal(0)) > 0) {
                    binding.bill.text ="+${yuanBillTotal}亿"
                }else {
                    binding.bill.text ="${yuanBillTotal}亿"
                }
            }
        }
        // itemDate is only set once setData has run, so a bill applied before then changes only
        // the text.
        itemDate?.also {
            it.bill = profile
            setBackground(it)
        }
    }

    fun setData(itemDate: ItemDate){
        this.itemDate = itemDate
        setDayText(itemDate)
        setBackground(itemDate)
        // setBill assigns the same profile back to itemDate.bill and redraws the background a
        // second time.
        itemDate.bill?.also {
            setBill(it)
        }
    }
}
