/*
 * Holds a Long countdown, the current score and optional score entries.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class TaskDailySchedule(
        var count_down: Long = 0,
        var current_score: Int = 0, // 当前活跃度
        var score_list: ArrayList<TaskDailyScheduleScore>? = null
)
