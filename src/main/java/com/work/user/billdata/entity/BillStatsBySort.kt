/*
 * Row of per-category bill statistics read by Room; the category object is attached separately.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Ignore

/**
 * description:账单按类型查询
 */
@Keep
data class BillStatsBySort (
    /**
     * 根据金额类型的分类
     ***/
    @ColumnInfo(name = "category_id")
    var categoryId: Long?,
    //总金额
    var amount: Double? = 0.0,
    /**
     * 当前类型下的交易笔数
     ***/
    @ColumnInfo(name = "stroke_count")
    var strokeCount: Int = 0
){

    /**
     * Room ignores this field, so it stays null until a caller assigns it.
     */
    @Ignore
    //分类
    var category: BillCategory? = null

}
