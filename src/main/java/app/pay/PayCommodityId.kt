/*
 * Holds optional Alipay and WeChat commodity ids, both defaulting to empty strings.
 */
package app.pay

data class PayCommodityId(
    val alipay: String? = "", val wechat: String? = ""
)
