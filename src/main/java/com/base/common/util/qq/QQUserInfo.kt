package com.base.common.util.qq

import androidx.annotation.Keep

/**
 * QQ授权登陆信息
 */
@Keep
data class QQUserInfo(
    var code: String = "", //授权编码
    var city: String = "", //城市
    var constellation: String = "", //星座
    var figureurl: String = "", //头像地址
    var figureurl_1: String = "", //头像地址
    var figureurl_2: String = "", //头像地址
    var figureurl_qq: String = "", //头像地址
    var figureurl_qq_1: String = "", //头像地址
    var figureurl_qq_2: String = "", //头像地址
    var figureurl_type: String = "",
    var gender: String = "", //性别
    var gender_type: String = "",
    var is_lost: String = "",
    var is_yellow_vip: String = "", //是否黄钻
    var is_yellow_year_vip: String = "", //是否年黄钻
    var level: String = "", //等级
    var msg: String = "", //错误信息
    var nickname: String = "", //用户昵称
    var province: String = "", //省份
    var ret: String = "", //错误回调码
    var vip: String = "", //是否vip
    var year: String = "",
    var yellow_vip_level: String = "", //vip等级
    var unionid: String = "", //用户在QQ开发平台的统计ID
    var openid: String = "" //用户在QQ开发平台的上的唯一ID
)
