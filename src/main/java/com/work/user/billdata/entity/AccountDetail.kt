/*
 * Stores one account as a Room row in account_detail, keyed by a caller-set accountId, with
 * balance kept as a string. The related category is marked @Ignore, so it is not stored and stays
 * null until other code fills it in.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.common.util.NumberUtils
import app.util.StringUtils
import com.base.ui.util.AmountFormatter

/**
 * 账户(detail): 支付宝  微信  招商信用卡
 */
@Keep
@Entity(tableName = "account_detail")
class AccountDetail(
    @ColumnInfo(name = "account_id") @PrimaryKey(autoGenerate = false) var accountId: Long = 0L,
    var name: String? = "",
    var balance: String? = "", //金额
    @ColumnInfo(name = "category_id") var categoryId: Int?, // 支付方式的分类
    @ColumnInfo(name = "current_use") var currentUse: Int = 0,
    @ColumnInfo(name = "is_sync") var isSync: Int = 0,
    @ColumnInfo(name = "is_delete") var isDelete: Int = 0,
) {

    companion object {
        /**
         * Same number as the default book id, but it identifies a row in a different table.
         */
        var DEFAULT_ACCOUNT_ID = 10000L
    }

    /**
     * 关联数据
     */
    @Ignore
    var category: AccountCategory? = null

    var ranking: Int = 0


    /**
     * 对金额进行处理
     */
    val balanceTakeOutDecimals: String?
        get() {
            // Only numeric text is parsed and reformatted; null, empty or non-numeric balances are
            // returned unchanged.
            return if (StringUtils.isNumber(balance)) AmountFormatter.format(NumberUtils.parse(balance)) else balance
        }


    val isCurrentUse: Boolean
        get() = currentUse == 1
}
