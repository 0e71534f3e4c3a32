/*
 * Pairs optional schedule data with an optional list of task items.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class TaskDaily(
        var schedule: TaskDailySchedule? = null,
        var list: ArrayList<TaskDailyListItem>? = null
)
