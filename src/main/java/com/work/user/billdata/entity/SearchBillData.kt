/*
 * Result of a date-range bill search: matching details, their count, and income, expense and
 * balance totals kept as strings.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * description:
 * 按时间区间查询，给用户的信息
 */
@Keep
class SearchBillData {
    /**
     * 查询的list数据
     * **/
    var billList : ArrayList<BillDetail>? = null

    /**
     * 根据时间段，查询笔数
     * **/
    var billCount : Int = 0

    /**
     * 根据查询时间段，
     * 今日收入、今日支出、今日结余
     * **/
    var todayIncome = "0.0"
    var todayExpend = "0.0"
    var todaySurplus = "0.0"
}
