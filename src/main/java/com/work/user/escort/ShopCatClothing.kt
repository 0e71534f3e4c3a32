/*
 * Holds one clothing item's shop data, with nullable fields defaulting to empty strings, zero or
 * null, plus companion type constants and getters that return them.
 */
package com.work.user.escort

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class ShopCatClothing(
    var cat_name: String? = "",
    var cat_code: String? = "",
    var clothing_code: String? = "",
    var clothing_name: String? = "",
    var clothing_cover: String? = "",
    var clothing_description: String? = "",
    var price: String? = "",
    var is_show: Int? = 0,
    var is_new: Int? = 0,
    var is_unlock: Int? = 0,
    var resource: ArrayList<Resource>? = null,
    var clothing_tag: ArrayList<ClothingTag>? = null,
    var created_at: Long = 0,
    var updated_at: Long = 0,
    var is_have: Int = 0,
    var type: Int = CLOTHING_TYPE_NOR
) {
    /**
     * Declared outside the constructor, so these three are left out of equals, hashCode, toString
     * and copy.
     */
    var cat_id = ""
    var sortIndex = 0
    var isShop = false
    companion object {
        const val CLOTHING_CODE_DEF = "DEF_CODE"

        /**
         * The type property defaults to this normal value, 1.
         */
        const val CLOTHING_TYPE_NOR = 1
        const val CLOTHING_TYPE_FREE = 2
        const val CLOTHING_TYPE_SIGN = 3

        fun getClothingCodeDef(): String {
            return CLOTHING_CODE_DEF
        }

        fun getFreeType(): Int {
            return CLOTHING_TYPE_FREE
        }

        fun getNormalType(): Int {
            return CLOTHING_TYPE_NOR
        }

        fun getSignType(): Int {
            return CLOTHING_TYPE_SIGN
        }
    }
}
