/*
 * Data holder for a task stage: count, receive flag, optional rewards.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class TaskStage(
    var total_count: Int = 0,
    var is_receive: Int = 0,
    var reward:ArrayList<TaskReward>? = null
    )
