/*
 * Reads bill details and statistics for a week, month or year. When the local result looks
 * incomplete, it runs a blocking sync for that period and queries again. Week date strings hold
 * three comma-separated parts, which are split into the month and day arguments. The picker mode
 * also chooses the filter pattern, the statistics type and the sync format.
 */
package app.account.service

import android.util.ArrayMap
import app.billdata.stats.BillStatsHolder
import app.billdata.sync2.BillDataSync
import app.util.DateUtils
import app.common.util.ListUtils
import app.calendar.picker.TabbedPickerDialog
import com.work.user.billdata.entity.BillDetail

/**
 * 账单详情查询
 *
 * 本地数据不完整时先同步一次，同步成功后重新查询。
 */
object BillDetailQuery {

    fun getBillDetails(date: String, dateType: Int, bookId: Long = -1, accountId: Long = -1): List<BillDetail>? {
        // For a week string with parts a,b,c, month is b and day is c; for other modes, or a week
        // string without exactly three parts, both are the whole date.
        val month = extractMonth(date, dateType)
        val day = extractDay(date, dateType)
        // Each mode maps to its own pattern, so modeWeek uses the day-level pattern. Any other
        // mode gets an empty filter.
        val filter = if (dateType == TabbedPickerDialog.modeWeek) "%Y-%m-%d" else if (dateType == TabbedPickerDialog.modeMonth) "%Y-%m" else if (dateType == TabbedPickerDialog.modeYear) "%Y" else ""
        
        var results = BillManager.getBillsInRange(month, day, filter, accountId, bookId)
        
        // 年视图：记录覆盖的年月数量不等于 12 时视为不完整
        val incomplete: Boolean
        // For a year, completeness is judged by how many distinct yyyy-MM values the records
        // cover: records spread over three months give 3, which is not 12, so a sync is tried.
        if (dateType == TabbedPickerDialog.modeYear) {
            ListUtils.isEmpty(results)
            val yearMonthList = ArrayMap<String, String>()
            for (item in results!!) {
                val yearMonth = DateUtils.convertDate(item.recordDate, "yyyy-MM-dd", "yyyy-MM")
                yearMonthList[yearMonth] = yearMonth
            }
            incomplete = yearMonthList.size != 12
        } else {
            // In other modes the result counts as incomplete only when the query returns nothing.
            incomplete = ListUtils.isEmpty(results)
        }
        
        // The query is repeated only when the sync reports success; the sync is keyed on the month
        // value, which for a week is the second part.
        if (incomplete && hasSyncedData(month, dateType)) {
            // 同步成功后重新查询
            results = BillManager.getBillsInRange(month, day, filter, accountId, bookId)
        }
        return results
    }

    fun getBillSummary(date: String, dateType: Int, recordDirection: String, bookId: Long = -1, accountId: Long = -1): BillStatsHolder? {
        val month = extractMonth(date, dateType)
        val day = extractDay(date, dateType)

        // The week, month and year modes map to statistics types 3, 2 and 1.
        var statsData = BillManager.getStatistics(month, day, toDirectionType(dateType), recordDirection, accountId, bookId)
        
        // isIncomplete decides by the date type; the second query runs only if the sync for this
        // period succeeds.
        if (statsData.isIncomplete(dateType) && hasSyncedData(month, dateType)) {
            // 同步成功后重新查询
            statsData = BillManager.getStatistics(month, day, toDirectionType(dateType), recordDirection, accountId, bookId)
        }
        return statsData
    }


    /** 把日期类型转换为统计查询使用的类型值 */
    private fun toDirectionType(dateType: Int): Int {
        // Unknown modes fall back to 2, the same as modeMonth.
        return if (dateType == TabbedPickerDialog.modeWeek) 3
        else if (dateType == TabbedPickerDialog.modeMonth) 2
        else if (dateType == TabbedPickerDialog.modeYear) 1
        else 2
    }

    /** modeWeek 时日期为逗号分隔的三段，取第二段；否则原样返回 */
    private fun extractMonth(date: String, dateType: Int): String {
        if (dateType == TabbedPickerDialog.modeWeek) {
            val strR = date.split(",")
            return if (strR.size == 3) strR[1] else date
        }
        return date
    }

    /** modeWeek 时日期为逗号分隔的三段，取第三段；否则原样返回 */
    private fun extractDay(date: String, dateType: Int): String {
        if (dateType == TabbedPickerDialog.modeWeek) {
            val strR = date.split(",")
            return if (strR.size == 3) strR[2] else date
        }
        return date
    }

    /**
     * 按日期类型取同步格式，格式为空时不同步；
     * 否则同步该日期的账单数据，返回同步结果。
     */
    private fun hasSyncedData(date: String, dateType: Int): Boolean {
        val dateFormat = if (dateType == TabbedPickerDialog.modeWeek) BillDataSync.dayFormat else if (dateType == TabbedPickerDialog.modeMonth) BillDataSync.monthFormat else if (dateType == TabbedPickerDialog.modeYear) BillDataSync.yearFormat else ""
        // Modes with no sync format return false, so callers keep their first result without a
        // second query.
        if (dateFormat == "") return false
        // Returns the outcome of a blocking sync for the given date in the chosen format, and
        // callers wait for it before querying again.
        return BillDataSync.syncBillDetailsBlocking(date, dateFormat)
    }
}
