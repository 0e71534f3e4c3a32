/*
 * Holds a validity time and an integer type, both defaulting to zero.
 */
package com.work.user

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class UserExtra(
    var vaildTime:Long = 0,
    var type:Int = 0
)
