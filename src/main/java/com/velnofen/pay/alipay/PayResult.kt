package com.velnofen.pay.alipay

/**
 * 支付宝支付结果：PayTask.payV2 返回的键值对（resultStatus、result）
 */
class PayResult(rawResult: Map<String, String>?) {
    /** "9000" 表示支付成功 */
    val resultStatus: String? = rawResult?.get("resultStatus")

    /** 同步返回需要验签的信息 */
    val result: String? = rawResult?.get("result")
}
