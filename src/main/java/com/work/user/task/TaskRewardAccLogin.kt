package com.work.user.task

import androidx.annotation.Keep

/**
 * @feature 累计登陆奖励
 */
@Keep
data class TaskRewardAccLogin(
    var one: TaskReward? = null,
    var two: TaskReward? = null,
    var three: TaskReward? = null,
)
