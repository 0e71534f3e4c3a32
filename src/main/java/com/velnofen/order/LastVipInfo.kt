package com.velnofen.order

import androidx.annotation.Keep

/**
 * 最后一个VIP信息
 */
@Keep
data class LastVipInfo(
    val goodsId: String,
    val valideTime: Long
)
