package com.work.home.shop

import androidx.annotation.Keep
import com.work.home.miterix.MiteRixGoods

/**
 * Flags use 1 for yes and 0 for no; each defaults to 0.
 */
@Keep
data class BuyExamine(
    var is_unlock : Int = 0,// 是否解锁[1是 0否]
    var is_have : Int = 0,//是否拥有[1是 0否]
    var money_lack : Int = 0,//金币是否缺少[1是 0否]
    var point_lack : Int = 0,//鱼苗是否缺少[1是 0否]
    var goods: MiteRixGoods?=null
)
