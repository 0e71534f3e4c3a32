/*
 * Wraps a single integer red_remind value, defaulting to 0.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class RedRemind(
        var red_remind: Int = 0
)
