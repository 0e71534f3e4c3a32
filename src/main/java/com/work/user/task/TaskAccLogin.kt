/*
 * Holds one day's entry: integer flags for finish, general and luxury status, plus an optional
 * reward.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class TaskAccLogin(
    var day: Int = 0,// 天数
    var is_finished: Int = 0,
    var general_status: Int = 0,
    var luxury_status: Int = 0,
    var reward: TaskRewardAccLogin? = null
) {
    companion object {
        const val TYPE_GENERAL = "general"
        const val TYPE_LUXURY = "luxury"

        /**
         * Each getter just returns its matching type constant.
         */
        fun getGeneralType(): String {
            return TYPE_GENERAL
        }

        fun getLuxuryType(): String {
            return TYPE_LUXURY
        }
    }
}
