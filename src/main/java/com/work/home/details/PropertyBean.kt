/*
 * Holds a total amount for a year and month, each defaulting to zero.
 */
package com.work.home.details

import androidx.annotation.Keep

@Keep
data class PropertyBean(
    val total: Double? = 0.0,
    val year: Int? = 0,
    val month: Int? = 0
)
