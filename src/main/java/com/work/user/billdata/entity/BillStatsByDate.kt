/*
 * Row of per-date bill statistics, with Room mapping record_date and stroke_count onto date and
 * strokeCount.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Ignore

/**
 * description:账单按日期查询
 */
@Keep
data class BillStatsByDate (
    //总金额
    var amount: Double? = 0.0,

    @ColumnInfo(name = "record_date")
    var date: String? = "",

    /**
     * 当前日期下的交易笔数
     ***/
    @ColumnInfo(name = "stroke_count")
    var strokeCount: Int = 0
){

    @Ignore
    constructor() : this(0.0, "", 0)

}
