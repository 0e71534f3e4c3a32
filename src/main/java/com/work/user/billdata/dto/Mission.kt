package com.work.user.billdata.dto

import androidx.annotation.Keep

/*
* 任务相关数据
* */
@Keep
data class Mission(
        var id: Int? = 0,
        var name: String? = "",
        var description: String? = "",
        var category: ArrayList<Int>? = null
)
