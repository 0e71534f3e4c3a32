/*
 * Wraps one nullable string, general, which defaults to an empty string.
 */
package com.work.user.billdata.dto

import androidx.annotation.Keep

@Keep
data class AvatarBean(
    var general: String? = ""
)
