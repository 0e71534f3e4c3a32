package com.velnofen.order

import androidx.annotation.Keep

/**
 * 后台返回支付的订单信息
 */
@Keep
data class Order(
    var orderId: String? = "",//订单号
    var commodityName: String? = "",//商品名称
    var price: String? = ""//价格
)
