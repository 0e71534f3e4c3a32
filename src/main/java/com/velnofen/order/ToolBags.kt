/*
 * Describes one tool entry; every field is nullable, with an empty-string or zero default.
 */
package com.velnofen.order

import androidx.annotation.Keep

@Keep
data class ToolBags(
    val toolId: String? = "",
    val toolName: String? = "",
    val toolNum: String? = "",
    val toolPrice: Float? = 0f,
    val toolType: Int? = 0
)
