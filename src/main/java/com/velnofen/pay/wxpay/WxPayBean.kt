/*
 * Holds the six non-null fields that WXPay copies into a WeChat PayReq.
 */
package com.velnofen.pay.wxpay

import androidx.annotation.Keep

@Keep
data class WxPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val sign: String,
    val timestamp: String
)
