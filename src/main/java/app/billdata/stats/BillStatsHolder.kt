/*
 * Holds the date, category and detail result lists that callers fill in and then check with
 * isIncomplete before using them; in year mode the date list must also cover exactly twelve
 * distinct date values.
 */
package app.billdata.stats

import android.util.ArrayMap
import app.calendar.picker.TabbedPickerDialog
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillStatsByDate
import com.work.user.billdata.entity.BillStatsBySort

/**
 * 组装统计图表需要的数据
 */
class BillStatsHolder {
    var statsByDate: List<BillStatsByDate>? = null//按照日期统计
    var statsBySort: List<BillStatsBySort>? = null//按照分类统计
    var details: List<BillDetail>? = null//详细帐单

    private fun hasCompleteMonths(list: List<BillStatsByDate>?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        // Using each date as a map key collapses duplicates, so twelve entries with one repeated
        // date give 11 keys and the check fails.
        val cMap = ArrayMap<String, String>()
        list!!.forEach {
            cMap.put(it.date, it.date)
        }
        return cMap.size == 12
    }

    /** 是否统计数据不完整 */
    fun isIncomplete(timeType: Int): Boolean {
        return when (timeType) {
            TabbedPickerDialog.modeYear -> {
                // A year counts as complete only when all twelve dates are present and the other
                // two lists are non-empty.
                !hasCompleteMonths(statsByDate) || statsBySort.isNullOrEmpty() || details.isNullOrEmpty()
            }
            else -> {
                statsByDate.isNullOrEmpty() || statsBySort.isNullOrEmpty() || details.isNullOrEmpty()
            }
        }
    }

}
