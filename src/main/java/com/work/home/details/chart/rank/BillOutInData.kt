package com.work.home.details.chart.rank

import androidx.annotation.Keep

import com.work.user.billdata.entity.BillCategory

/**
 * 排行柜数据
 */
@Keep
data class BillOutInData(var category: BillCategory? = null,
                         var count: Int = 0,
                         var total: Double = 0.0,
                         var time: String = "")
