/*
 * Models one cat with its codes, care timers, unlock flag, position, rotation, resources and
 * clothing. Identity rests on cat_code alone, because equals and hashCode ignore every other
 * field. Sets and maps therefore treat two cats with the same code as one, even when their ids or
 * timers differ. isZhaoCai is true only when cat_code is exactly CAT_0.
 */
package com.work.user.escort

import android.text.TextUtils

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class Cat(
    var id: Long = 0,
    var mid: Long = 0,
    var cat_name: String = "",
    var cat_code: String = "",
    var cat_status: CatStatus?=null,
    var next_food_time: Long = 0,
    var next_health_time: Long = 0,
    var cat_avatar: ArrayList<CatAvatar>?=null,
    var is_unlock: Int? = 0,
    var created_at: Long = 0,
    var like_food: ArrayList<String>?=null,
    var drug_fast: ArrayList<String>?=null,
    var updated_at: Long = 0,
    var interval_time: Long = 0,
    var rotation: Float = 0f ,//旋转角度
    var cat_location: CatLocation? = null,//这只猫坐标
    var resource: ArrayList<Resource>? = null, //每只猫的资源
    var current_clothing: CurrentClothing? = null, //每只猫的服装 相关
    var cat_clothing: ArrayList<ShopCatClothing>?= null //猫 对应穿起来的 衣服
) {


    /**
     * True only while interval_time is positive. Zero, the default, or any negative value gives
     * false.
     */
    fun isIntervaling(): Boolean {
        return interval_time > 0
    }


    //判断是否招财猫
    val isZhaoCai: Boolean
        get() = TextUtils.equals(cat_code, "CAT_0")


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives null here, which never equals this class, so null returns false.
        // Subclass instances are rejected as well.
        if (other?.javaClass != javaClass) return false
        other as Cat
        if (cat_code != other.cat_code) return false
        return true
    }


    /**
     * Hashes only cat_code so that equal cats hash alike. Change it together with equals.
     */
    override fun hashCode(): Int {
        return cat_code.hashCode()
    }


    override fun toString(): String {
        return "Cat(id=$id, mid=$mid, cat_name=$cat_name, cat_code=$cat_code, cat_status=$cat_status, next_food_time=$next_food_time, next_health_time=$next_health_time, cat_avatar=$cat_avatar, is_unlock=$is_unlock, created_at=$created_at, like_food=$like_food, drug_fast=$drug_fast, updated_at=$updated_at, interval_time=$interval_time, rotation=$rotation, cat_location=$cat_location, resource=$resource, current_clothing=$current_clothing, cat_clothing=$cat_clothing)"
    }


}
