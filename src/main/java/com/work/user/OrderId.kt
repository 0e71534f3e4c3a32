/*
 * Holds one nullable order id, and @Keep makes shrinkers preserve the class.
 */
package com.work.user

import androidx.annotation.Keep

@Keep
data class OrderId (
    var orderId: String?
)
