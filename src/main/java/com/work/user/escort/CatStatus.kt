/*
 * Holds a cat's food, health and mood readings, each optional, and exposes the status strings
 * through getters that return the constants below.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatStatus(var food: CatStatusItem? = null, var health: CatStatusItem? = null, var mood: CatStatusItem? = null) {
    companion object {
        fun getNormalStatus(): String = STATUS_NOR

        fun getHealthStatus(): String = STATUS_HEALTH

        fun getFoodStatus(): String = STATUS_FOOD

        fun getMoodStatus(): String = STATUS_MOOD

        /**
         * The getters above return these strings unchanged.
         */
        const val STATUS_NOR = "general"
        const val STATUS_HEALTH = "sick"
        const val STATUS_FOOD = "hunger"
        const val STATUS_MOOD = "happy"
    }
}
