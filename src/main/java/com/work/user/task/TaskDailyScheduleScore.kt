/*
 * Holds one daily-task score milestone with its rewards, and picks a local gift-box image and a
 * zip asset path for it by searching its name for keywords. The two lookup methods check the same
 * keywords in the same order, so each image pairs with one archive.
 */
package com.work.user.task

import androidx.annotation.Keep

import com.work.user.R

import java.util.ArrayList

/**
 * @feature 每日任务积分对象
 */
@Keep
data class TaskDailyScheduleScore(
    var score           : Int = 0,
    var icon            : String = "",
    var name            : String = "",
    var mission_code    : String = "",
    var is_receive      : Int = 0,
    var reward          :ArrayList<TaskReward>? = null,
) {
    /**
     * Checks name for 白银, 黄金, 聚宝, 荣耀 in that order and returns on the first match, so a name
     * containing both 白银 and 黄金 gets gift_1. Any other name, including an empty one, gets gift_0.
     */
    fun getIconRes(): Int {
        return if (name.contains("白银")) {
            R.mipmap.ic_task_box_gift_1
        } else if (name.contains("黄金")) {
            R.mipmap.ic_task_box_gift_2
        } else if (name.contains("聚宝")) {
            R.mipmap.ic_task_box_gift_3
        } else if (name.contains("荣耀")) {
            R.mipmap.ic_task_box_gift_4
        } else {
            R.mipmap.ic_task_box_gift_0
        }
    }

    /**
     * Follows getIconRes's order, so gift_1 pairs with baiyin.zip, and unmatched names get
     * qingtong.zip.
     */
    fun getLottie(): String {
        return if (name.contains("白银")) "boxgift/baiyin.zip" else {
            if (name.contains("黄金")) "boxgift/huangjin.zip" else {
                if (name.contains("聚宝")) "boxgift/jubao.zip" else {
                    if (name.contains("荣耀")) "boxgift/rongyao.zip" else "boxgift/qingtong.zip"
                }
            }
        }
    }
}
