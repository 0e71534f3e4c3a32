/*
 * Mutable item record; isShop and cat_id are declared in the body, so equals, hashCode, toString
 * and copy ignore them.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatItem (
    var name: String = "",
    var description: String = "",
    var price: Long = 0,
    var up: Int = 0,
    var type: String = "",
    var icon: String = "",
    var total: Int = 0,
    var effect: Int = 1,
    var cat: ArrayList<Cat>? = null,
    var item_code: String = ""
) {
    var isShop = false
    var cat_id: String = ""
}
