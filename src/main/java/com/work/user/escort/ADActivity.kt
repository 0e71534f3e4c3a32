/*
 * Holds one timed ad campaign: its countdown, the app-wide and per-player remaining points and
 * money, and what this ad awarded. @Keep stops code shrinking from removing the class.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class ADActivity  //限时广告活动
constructor(
    var interval_time: Long = 0,//广告活动倒计时
    var point_residue_total: Int = 0,//APP剩余积分总数
    var master_point: Int = 0,//玩家剩余积分
    var money_residue_total: Int = 0,//APP剩余金额总数
    var master_money: Int = 0,//玩家剩余金额
    var get_money: Int = 0,//玩家此广告获得金额数
    var get_point: Int = 0//玩家此广告获得积分数

) {


    // Prints every field by its property name.
    override fun toString(): String {
        return "ADActivity(interval_time=$interval_time, point_residue_total=$point_residue_total, master_point=$master_point, money_residue_total=$money_residue_total, master_money=$master_money, get_money=$get_money, get_point=$get_point)"
    }
}
