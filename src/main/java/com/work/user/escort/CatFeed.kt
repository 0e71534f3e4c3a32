/*
 * Carries a feeding result: the master, the cat, the player's current time, and the next feed and
 * health-check times.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatFeed constructor(
    var master: Master? = null,
    var cat: Cat? = null,
    var time: Long = 0,//玩家现在时间
    var next_food_time: Long = 0,//下一次喂食时间
    var next_health_time: Long = 0//下一次检查身体时间
) {


    /**
     * Compares all five fields. The cat check goes through Cat.equals, so two feeds whose cats
     * share a cat_code still match even if their ids differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatFeed) return false

        if (master != other.master) return false
        if (cat != other.cat) return false
        if (time != other.time) return false
        if (next_food_time != other.next_food_time) return false
        if (next_health_time != other.next_health_time) return false

        return true
    }

    /**
     * Chains the fields with multiply-by-31, and a null master or cat adds 0. For example, with
     * both null and all times 0 the result is 0.
     */
    override fun hashCode(): Int {
        var result = master?.hashCode() ?: 0
        result = 31 * result + (cat?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + next_food_time.hashCode()
        result = 31 * result + next_health_time.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatFeed(master=$master, cat=$cat, time=$time, next_food_time=$next_food_time, next_health_time=$next_health_time)"
    }
}
