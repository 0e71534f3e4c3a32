/*
 * Turns per-date bill statistics into a trend card: headline figures (count, average, highest
 * slot) plus a series of chart points handed to chartView. showChart is the entry point. It hides
 * the card when there is no data, fills the figures with updateStats, then picks the month, week
 * or year builder by mode. Each builder makes one point per calendar slot and gives slots without
 * a matching row 0.0, so the chart gets every day of the month, seven days, or twelve months.
 * updateLabels is called separately and sets the wording for side and mode.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.bill.chart.path.DataPoint
import app.calendar.picker.TabbedPickerDialog
import app.home.binding.BillLineChartBinding
import app.util.DateUtils
import com.component.sdk.PriceHelper
import com.work.home.R
import com.work.user.billdata.entity.BillStatsByDate
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class BillDetailLineChart
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        var binding: BillLineChartBinding

        init {
            binding = BillLineChartBinding.bind(inflate(context, R.layout.view_bill_line_chart, this))
        }

        // side 0 selects the expense wording and any other value selects income. Month wording is
        // the default. Week mode changes only the period word, while year mode changes the period
        // word and makes the unit a month instead of a day.
        fun updateLabels(
            side: Int,
            mode: Int,
        ) {
            val sideLabel = if (side == 0) "支出" else "收入"
            var modeLabel = "月"
            var unitLabel = "日"
            if (mode == TabbedPickerDialog.modeWeek) {
                modeLabel = "周"
            } else if (mode == TabbedPickerDialog.modeYear) {
                unitLabel = "月"
                modeLabel = "年"
            }
            binding.titleView.setTitle("${sideLabel}趋势")
            binding.titleMonthText.text = "本${modeLabel}内单${unitLabel}最高$sideLabel"
            binding.monthAverageText.text = "本${modeLabel}内平均每${unitLabel}$sideLabel"
            binding.monthSumText.text = "本${modeLabel}累计${sideLabel}笔数"
            binding.amountTitleText.text = "这一${unitLabel}，你${sideLabel}了"
        }

        // Finds the month length by setting day 1 and rolling the day back by one. roll wraps
        // within the same month, so a 30-day month yields 30. It then builds one point per day,
        // keyed as yyyy-MM-dd.
        fun buildMonthEntries(
            dateStr: String,
            rows: ArrayList<BillStatsByDate>?,
        ): ArrayList<DataPoint>? {
            val cal = Calendar.getInstance()
            cal.time = DateUtils.parseDate(dateStr, "yyyy-MM")
            cal.set(Calendar.DATE, 1)
            cal.roll(Calendar.DATE, -1)
            val totalDays = cal.get(Calendar.DATE)

            val result = ArrayList<DataPoint>()
            for (day in 1..totalDays) {
                cal.set(Calendar.DATE, day)
                val date = cal.time
                val key = DateUtils.formatDate(date, "yyyy-MM-dd")
                // Searches the rows once for each day, matching the exact date string. When dates
                // repeat, the first matching row wins.
                val stats = rows!!.firstOrNull { it.date == key }
                result.add(createEntry(date, stats))
            }
            return result
        }

        // Reads only the second comma-separated part of dateStr, as the start date. The week is
        // that day plus the six days after it.
        fun buildWeekEntries(
            dateStr: String,
            rows: ArrayList<BillStatsByDate>?,
        ): ArrayList<DataPoint>? {
            val result = ArrayList<DataPoint>()
            try {
                val keyList = dateStr.split(",")
                val startStr = keyList[1]

                val cal = Calendar.getInstance()
                val start = DateUtils.parseDate(startStr, "yyyy-MM-dd")
                cal.time = start

                for (i in 0 until 7) {
                    // Resetting to start before each add keeps every offset measured from the
                    // first day instead of piling up.
                    cal.time = start
                    cal.add(Calendar.DATE, i)
                    val date = cal.time

                    val key = DateUtils.formatDate(date, "yyyy-MM-dd")
                    val stats = rows!!.firstOrNull { it.date == key }
                    result.add(createEntry(date, stats))
                }
            } catch (ex: Exception) {
                // Any failure, such as a dateStr without a comma or an unparsable date, is
                // printed. The points built so far are returned, which may be none.
                ex.printStackTrace()
            }
            return result
        }

        // Does not read dateStr. Rows are bucketed by month index only, with each row's date
        // parsed as yyyy-MM. Labels run from "1" to "12", and a month with no row gets 0.0.
        fun buildYearEntries(
            dateStr: String,
            rows: ArrayList<BillStatsByDate>?,
        ): ArrayList<DataPoint>? {
            val result = ArrayList<DataPoint>()
            val cal = Calendar.getInstance()
            for (month in 0 until 12) {
                val stats = rows!!.firstOrNull { row ->
                    cal.time = DateUtils.parseDate(row.date, "yyyy-MM")
                    cal.get(Calendar.MONTH) == month
                }
                val label = (month + 1).toString()
                result.add(createLabeledEntry(label, stats))
            }
            return result
        }

        fun createEntry(
            time: Date,
            stats: BillStatsByDate?,
        ): DataPoint {
            // The label is the date as MM-dd. The value is the absolute amount, or 0.0 when there
            // is no row or its amount is null.
            val label = DateUtils.formatDate(time, "MM-dd")
            val amount = stats?.let { BigDecimal((it.amount ?: 0.0).toDouble()).abs().toDouble() } ?: 0.0
            return DataPoint(label, amount)
        }

        fun createLabeledEntry(
            label: String,
            stats: BillStatsByDate?,
        ): DataPoint {
            // Uses the same amount rule as createEntry, but the label is supplied by the caller.
            val amount = stats?.let { BigDecimal((it.amount ?: 0.0).toDouble()).abs().toDouble() } ?: 0.0
            return DataPoint(label, amount)
        }

        fun showChart(
            dateStr: String,
            monthlyData: ArrayList<BillStatsByDate>?,
            mode: Int,
        ) {
            // A null or empty list hides the whole card rather than showing emptyView.
            if (monthlyData == null || monthlyData.isEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            // Figures are filled before the chart. A mode other than the three known ones still
            // gets figures but no chart data.
            updateStats(dateStr, monthlyData, mode)
            binding.emptyView.visibility = View.GONE
            binding.dataView.visibility = View.VISIBLE

            if (mode == TabbedPickerDialog.modeMonth) {
                val entries = buildMonthEntries(dateStr, monthlyData)
                binding.chartView.submitData(entries, mode)
            } else if (mode == TabbedPickerDialog.modeYear) {
                val entries = buildYearEntries(dateStr, monthlyData)
                binding.chartView.submitData(entries, mode)
            } else if (mode == TabbedPickerDialog.modeWeek) {
                val entries = buildWeekEntries(dateStr, monthlyData)
                binding.chartView.submitData(entries, mode)
            }
        }

        // Uses absolute amounts throughout. The average divides the period total by the number of
        // slots, not by the number of rows: days in the month, 12, or 7, rounded half up to two
        // places. For example, a total of 310 over a 31-day month gives 10.00.
        fun updateStats(
            dateStr: String,
            monthlyData: ArrayList<BillStatsByDate>?,
            mode: Int,
        ) {
            var monthlyAverage = BigDecimal.ZERO
            var totalAmount = BigDecimal.ZERO
            var maxAmount = BigDecimal.ZERO
            var maxDate = ""
            var totalCount = 0

            monthlyData?.forEach { entry ->
                val amount = BigDecimal((entry.amount ?: 0.0).toDouble()).abs()
                totalAmount = totalAmount.add(amount)
                totalCount += entry.strokeCount
                // The strict comparison keeps the first row among equal amounts. If every amount
                // is zero, maxDate stays empty.
                if (maxAmount < amount) {
                    maxAmount = amount
                    maxDate = entry.date ?: ""
                }
            }
            val cal = Calendar.getInstance()
            if (mode == TabbedPickerDialog.modeMonth) {
                cal.time = DateUtils.parseDate(dateStr, "yyyy-MM")
                cal.set(Calendar.DATE, 1)
                cal.roll(Calendar.DATE, -1)
                val totalDays = cal.get(Calendar.DATE)

                monthlyAverage = totalAmount.divide(BigDecimal(totalDays), 2, BigDecimal.ROUND_HALF_UP)
                // maxDate, the date of the highest day, is reformatted from yyyy-MM-dd to
                // month.day.
                binding.dateText.text = DateUtils.convertDate(maxDate, "yyyy-MM-dd", "MM.d")
            } else if (mode == TabbedPickerDialog.modeYear) {
                monthlyAverage = totalAmount.divide(BigDecimal(12), 2, BigDecimal.ROUND_HALF_UP)
                // In year mode maxDate holds a month key, which is turned into a 1-based month
                // number for display.
                cal.time = DateUtils.parseDate(maxDate, "yyyy-MM")
                val month = cal.get(Calendar.MONTH)
                binding.dateText.text = "${month + 1}月"
            } else if (mode == TabbedPickerDialog.modeWeek) {
                try {
                    monthlyAverage = totalAmount.divide(BigDecimal(7), 2, BigDecimal.ROUND_HALF_UP)
                    binding.dateText.text = DateUtils.convertDate(maxDate, "yyyy-MM-dd", "MM.d")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            binding.monthSumValueText.text = totalCount.toString()
            binding.monthAverageValueText.text = PriceHelper.asPrice(monthlyAverage)
            binding.amountText.text = PriceHelper.asPrice(maxAmount)
        }
    }
