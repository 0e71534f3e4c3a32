/*
 * Update info with defaults, and @Keep stops shrinking from removing or renaming its fields.
 */
package com.work.user.update

import androidx.annotation.Keep

@Keep
data class UpdateData(
    var des: String = "",
    var url: String = "",
    var remind_days: Int = 1,
    var update2v: String = "1.0.0",
    var update_type: Int = 1,
    var is_now_show: Int = 2,
)
