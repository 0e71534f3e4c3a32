/*
 * Pairs a nullable order id with a payment content string, both defaulting to empty.
 */
package com.velnofen.order

import androidx.annotation.Keep

@Keep
data class PayOrder(
    var orderId: String? = "",//订单id
    var payContent: String? = ""//用于发起支付的openId、表名等参数支付参数
)
