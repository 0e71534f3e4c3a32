package com.velnofen.order

import androidx.annotation.Keep

/**
 * 最后到期更新
 */
@Keep
data class LastNoticeInfo(
    val valideTime: Long, //到期时间
    var open: Boolean,  //是否再提醒 为false说明已经提醒过了，不在提醒。
    var nearExpire: Boolean, //一周内到期提醒
    var expired: Boolean //到期提醒
)
