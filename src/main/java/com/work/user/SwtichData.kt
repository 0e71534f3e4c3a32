/*
 * Holds a title and a show_entrance flag, which default to an empty title and "1".
 */
package com.work.user

import androidx.annotation.Keep

@Keep
data class SwtichData (
    var title: String = "",
    var show_entrance: String = "1"
)
