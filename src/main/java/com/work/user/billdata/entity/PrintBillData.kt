/*
 * Data for a printed bill: per-category stats plus today's totals as strings; setting the date
 * through setDate1 also derives the print id and table number from it.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import app.util.DateUtils
import java.util.ArrayList

/**
 * description:打印账单数据
 */
@Keep
class PrintBillData {
    /**
     * 打印账单按分类统计记录
     * */
    var billList: ArrayList<BillStatsBySort>? = null

    /**
     * 打印账单号
     * */
    var printId:String? = ""

    /**
     * 当前打印日期
     * **/
    var date:String? = ""
    /**
     * 桌号
     * **/
    var tableNumber:String? = ""
    /**
     * 今日支出
     * **/
    var todayExpend:String? = ""
    /**
     * 今日收入
     * **/
    var todayIncome:String? = ""
    /**
     * 今日结余
     * **/
    var todaySurplus:String? = ""

    fun setDate1(date: String?) {
        this.date = date
        // Both values assume date matches DateUtils.FORMAT; yyyyMMdd gives an eight-digit print id
        // and MMdd a four-digit table number.
        printId =  DateUtils.format(date, DateUtils.FORMAT, "yyyyMMdd")
        tableNumber =  DateUtils.format(date, DateUtils.FORMAT, "MMdd")
    }
}
