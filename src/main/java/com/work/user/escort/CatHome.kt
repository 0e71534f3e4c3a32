/*
 * Mutable data record whose fields all have defaults, so it can be built with no arguments;
 * current_plan starts at 1, the rest at zero or null.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatHome(
    var master: Master? = null,
    var cat: ArrayList<Cat>? = null,
    var time: Long = 0,
    var next_food_time: Long = 0,
    var next_health_time: Long = 0,
    var unlock: Int = 0,
    var point_residue_total: Int = 0,
    var money_residue_total: Int = 0,
    var next_money: Int = 0,
    var next_point: Int = 0,
    var current_plan: Int = 1,
    var next_plan_time: Long = 0
)
