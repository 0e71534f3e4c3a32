/*
 * Renders a printed daily bill. The init block inflates the layout into this view and sets its
 * background and padding, so binding is ready before any setter runs. setPrintBillData stores the
 * data, fills the labelled header texts and then rebuilds the list with one inflated row per bill
 * entry. setBillListBg and setBillListBgColor restyle the list area on their own, apart from the
 * data.
 */
package com.work.home.printbill

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.home.binding.PrintBillContentBinding
import app.home.binding.PrintBillItemBinding
import com.component.sdk.PriceHelper
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.PrintBillData
import app.common.util.DensityUtils
import java.math.BigDecimal

class PrintBillContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    lateinit var binding: PrintBillContentBinding

    private var printBillData: PrintBillData? = null

    init {
        // View.inflate with this as root attaches the layout to this view. The binding is then
        // bound to the returned root.
        binding = PrintBillContentBinding.bind(View.inflate(context, R.layout.print_bill_content_view, this))

        setBackgroundResource(R.mipmap.print_bill_list_bg)

        // The dp values 5, 10, 5 and 11 are converted to pixels for the screen's density.
        setPadding(
                DensityUtils.dp2px(context, 5f),
                DensityUtils.dp2px(context, 10f),
                DensityUtils.dp2px(context, 5f),
                DensityUtils.dp2px(context, 11f))
    }

    private fun renderBillList() {
        // Clearing first means repeated calls replace the rows rather than append to them. If the
        // data or its list is null, the list stays empty.
        binding.billContentLayout?.removeAllViews()
        printBillData?.billList?.let { billList ->
            val inflater = LayoutInflater.from(context)
            billList.forEach {
                // The parent is passed so the row's layout params are resolved, but it is not
                // attached yet. addView at the end of the loop attaches it.
                val itemBinding = PrintBillItemBinding.inflate(inflater, binding.billContentLayout, false)

                // The text is empty when the category or its name is null.
                itemBinding.sort.text = it.category?.name?.toString() ?: ""
                itemBinding.count.text = it.strokeCount.toString()

                // The subtotal stays empty when the entry has no amount.
                var printAmount = ""
                val amount = it.amount
                if (amount != null) {
                    var value = amount.toDouble()
                    if (it.category != null) {
                        val type = it.category?.type

                        // Expenses are shown as negative amounts
                        if (type == BillDetail.typeCut.toString()) {
                            value = -value
                        }
                    }
                    // Example: an expense of 12.5 becomes -12.5 and is formatted with the pattern
                    // "0.00". A null result from format gives empty text.
                    printAmount = PriceHelper.format(BigDecimal(value), "0.00") ?: ""
                }
                itemBinding.subtotal.text = printAmount

                binding.billContentLayout?.addView(itemBinding.root)
            }
        }
    }

    fun setBillListBg(resId: Int) {
        with(binding) {
            with(billListBg) {
                setBackgroundResource(resId)
                setBackgroundResource(resId)
            }
        }
    }

    /**
     * The default is an opaque light grey. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    fun setBillListBgColor(color: String = "#ffF7F7F7") {
        with(binding) {
            with(billListBg) {
                with(Color.parseColor(color)) {
                    setBackgroundColor(this)
                }
            }
        }
    }

    fun setPrintBillData(printBillDto: PrintBillData) {
        // The data must be stored before renderBillList runs, because that method reads this field
        // rather than a parameter.
        this.printBillData = printBillDto

        with(printBillDto) {
            binding.tvPrintId?.text = "单号：" + printId
            binding.tvTableNumber?.text = "桌号：" + tableNumber
            binding.tvDate?.text = "日期：" + date
            binding.tvTodayExpend?.text = "今日支出：" + todayExpend
            binding.tvTodayIncome?.text = "今日收入：" + todayIncome
            binding.tvTodaySurplus?.text = "今日结余：" + todaySurplus
        }

        renderBillList()
    }
}
