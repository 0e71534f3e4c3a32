/*
 * Describes one reward by name, code, icon and value, with an integer receive flag and an optional
 * Cat or ShopCatClothing, both null by default.
 */
package com.work.user.task

import androidx.annotation.Keep

import com.work.user.escort.Cat
import com.work.user.escort.ShopCatClothing

@Keep
data class TaskReward(
    var name               : String = "",
    var code               : String = "",
    var icon               : String = "",
    var value              : Int = 0,
    var is_receive         : Int = 0,
    var cat                : Cat? = null,
    var clothing           : ShopCatClothing? = null
)
