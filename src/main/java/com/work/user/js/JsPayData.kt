/*
 * Pairs a payment label with the order identifier it applies to.
 */
package com.work.user.js

import androidx.annotation.Keep

@Keep
// {"payment":"打赏","order_id":"123456"}
data class JsPayData(
    val payment:String,
    val order_id:String
)
