package com.work.user.task

import androidx.annotation.Keep

/**
 * @feature 红点
 */
@Keep
data class TaskRed(
    var seven_red: RedRemind? = null,
    var daily_red: RedRemind? = null,
    var accumulative_red: RedRemind? = null,
    var total_red: RedRemind? = null
)
