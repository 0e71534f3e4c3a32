package com.work.home.miterix

import androidx.annotation.Keep

/**
 * Data holder for a goods entry's item details; every field is a nullable string.
 */
@Keep
data class MiteRixGoodsCustom(
    var item_name: String? = "",
    var item_code: String? = "",
    var item_icon: String? = "",
    var item_addition: String? = "",
    var item_quantity: String? = "",
    var pay_type: String? = "",
    var sub_type: String? = ""

    )
