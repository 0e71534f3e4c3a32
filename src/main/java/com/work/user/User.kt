package com.work.user

import androidx.annotation.Keep

/*
* 用户信息
* */
@Keep
data class User(
    var id:Long = 0,
    var inviteid:String = "",
    var accid:String = "",
    var mid:String = "",
    var info:ArrayList<UserInfo>, //用户信息
    var mobile: String = "",
    var type: String = "",
    var regtime:String = "",
    var token: String = "",
    var vipType: String = "",
    var vipVaildTime: String = "",
    var account: String = "",
    var serverTime: Long = 0,
    var subOrderId: String = "",
    var subType: String = "",
    var account_record_total: String = "",
    var lastLogin: Long? = 0,
    var is_permanent_vip: String? = "",
    var login_type: Int? = 1,
    var cat_total: Int? = 0,
    var figureurl:String? = "",
    var nickname:String? = "",
    var order:ArrayList<OrderId>?,
    var isBind:Int = 0
    )
