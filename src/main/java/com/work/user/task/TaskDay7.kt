/*
 * Holds one day entry: its day number, a nullable reward list, an integer status and description
 * text.
 */
package com.work.user.task

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class TaskDay7(
    var day             : Int = 0,
    var reward          : ArrayList<TaskReward>? = null,
    var status          : Int = 0,
    var desc            : String = ""
)
