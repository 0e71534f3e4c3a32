/*
 * Holds one product offer as seven nullable text fields, each defaulting to empty.
 */
package com.velnofen.order

import androidx.annotation.Keep

@Keep
data class Vip(
    val check_type: String? = "",
    val content: String? = "",
    val product_id: String? = "",
    val original_price: String? = "",
    val name: String? = "",
    val only_id: String? = "",
    val label: String? = ""
)
