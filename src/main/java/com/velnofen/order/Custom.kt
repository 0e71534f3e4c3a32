/*
 * Holds six optional string fields, each nullable and defaulting to empty, in a data class kept by
 * @Keep.
 */
package com.velnofen.order

import androidx.annotation.Keep

@Keep
data class Custom(
    val effective_time: String? = "",
    val is_limit_discount: String? = "",
    val pay_type: String? = "",
    val sub_sign_scene: String? = "",
    val sub_execute_time: String? = "",
    val sub_type: String? = ""
) {
}
