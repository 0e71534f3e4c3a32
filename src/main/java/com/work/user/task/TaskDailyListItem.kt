/*
 * Describes one daily task: display strings, a finish count, an integer type and optional stages.
 * The type defaults to 0, which matches none of the codes. The companion holds two string key
 * names and the integer task-type codes, each with a getter returning its constant, so callers can
 * compare type against these codes.
 */
package com.work.user.task

import androidx.annotation.Keep

@Keep
data class TaskDailyListItem(
        var name: String = "",
        var mission_code: String = "",
        var icon: String = "",
        var description: String = "",
        var unit: String = "",
        var finish_count: Int = 0,
        var type: Int = 0,
        var stage: ArrayList<TaskStage>? = null

) {
    companion object {
        /**
         * Each key string equals its own constant name.
         */
        const val TASK_TYPE_KEY = "TASK_TYPE_KEY"
        const val TASK_TYPE_CAT_CODE_KEY = "TASK_TYPE_CAT_CODE_KEY"

        fun getTaskTypeKey(): String {
            return TASK_TYPE_KEY
        }

        fun getTaskTypeCatCodeKey(): String {
            return TASK_TYPE_CAT_CODE_KEY
        }

        /**
         * Type codes run consecutively from 0x1 to 0xA. The clothing status code 0x3E9 sits well
         * outside that run, so a range check over 1..10 would not include it.
         */
        const val TASK_TYPE_DRIED_FISH_RECHARGE = 0x1 // 干鱼充值
        const val TASK_TYPE_GET_CLOTHING = 0x2 // 获得衣服
        const val TASK_TYPE_LUCKY_CAT_VIDEO = 0x3 // 幸运猫视频
        const val TASK_TYPE_FISH_VIDEO = 0x4 // 干鱼视频
        const val TASK_TYPE_CAT_FOOD_FEEDING = 0x5 // 猫粮喂养
        const val TASK_TYPE_CAT_DRUG_FEEDING = 0x6 // 猫药喂养
        const val TASK_TYPE_SHARE = 0x7 // 分享
        const val TASK_TYPE_CAT_UNLOCK = 0x8 // 解锁猫
        const val TASK_TYPE_CAT_BUY = 0x9 // 购买猫
        const val TASK_TYPE_BILL = 0xA // 账单
        const val TASK_TYPE_SHOW_CAT_STATUS_CLOTING =
                0x3E9 // 显示猫状态(穿衣)

        /**
         * Each getter returns its constant unchanged; the clothing-status getter comes before the
         * bill getter, unlike the constant order.
         */
        fun getTaskTypeDriedFishRecharge(): Int {
            return TASK_TYPE_DRIED_FISH_RECHARGE
        }

        fun getTaskTypeGetClothing(): Int {
            return TASK_TYPE_GET_CLOTHING
        }

        fun getTaskTypeLuckyCatVideo(): Int {
            return TASK_TYPE_LUCKY_CAT_VIDEO
        }

        fun getTaskTypeFishVideo(): Int {
            return TASK_TYPE_FISH_VIDEO
        }

        fun getTaskTypeCatFoodFeeding(): Int {
            return TASK_TYPE_CAT_FOOD_FEEDING
        }

        fun getTaskTypeCatDrugFeeding(): Int {
            return TASK_TYPE_CAT_DRUG_FEEDING
        }

        fun getTaskTypeShare(): Int {
            return TASK_TYPE_SHARE
        }

        fun getTaskTypeCatUnlock(): Int {
            return TASK_TYPE_CAT_UNLOCK
        }

        fun getTaskTypeCatBuy(): Int {
            return TASK_TYPE_CAT_BUY
        }

        fun getTaskTypeShowCatStatusClothing(): Int {
            return TASK_TYPE_SHOW_CAT_STATUS_CLOTING
        }

        fun getTaskTypeBill(): Int {
            return TASK_TYPE_BILL
        }
    }
}
