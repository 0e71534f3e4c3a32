package com.velnofen.order

import androidx.annotation.Keep

/**
 * 最后一个道具的信息
 */
@Keep
data class LastOrderInfo(
    val goodsId: String,
    val goodsName: String
)
