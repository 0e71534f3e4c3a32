package app.pay

/**
 * Both ids default to empty strings, but either may still be null.
 */
data class payCommodityId(
    val alipay: String? = "", val wechat: String? = ""
)
