/*
 * Describes one priced item with names, codes and nested lists of avatars, resources and missions.
 */
package com.work.user.billdata.dto

import androidx.annotation.Keep
import com.work.user.escort.Resource

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class CatUnLock(
    val about: String? = "",
    val price: Int? = 0,
    var cat_avatar: ArrayList<AvatarBean>? = null,//头像
    var resource: ArrayList<Resource>? = null,
    var mission: ArrayList<Mission>? = null,//任务
    val id: String? = "",
    val cat_name: String? = "",
    val description: String? = "",
    val cat_code: String? = ""
)
