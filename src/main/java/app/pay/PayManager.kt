/*
 * Names the payment channel codes and wraps the two pay endpoints. Each call builds a PayService,
 * issues the request with named arguments and executes it. Results arrive through PayOrderCallback
 * or OrderCallback as the caller's onSuccess or onError lambdas.
 */
package app.pay

import com.velnofen.order.Order
import com.velnofen.order.PayOrder
import briveren.http.BriveRen

object PayManager {
    /**
     * 微信支付
     */
    const val WXPAY = "WXPAY"
    /**
     * 支付宝支付
     */
    const val ALIPAY = "ALIPAY"
    /**
     * ios支付
     */
    const val IOSPAY = "IOSPAY"
    /**
     * oppo支付
     */
    const val OPPOPAY = "OPPOPAY"
    /**
     * vivo支付
     */
    const val VIVOPAY = "VIVOPAY"
    /**
     * mi支付
     */
    const val MIPAY = "MIPAY"
    /**
     * 华为支付
     */
    const val HUAWEIPAY = "HUAWEIPAY"
    /**
     * 应用宝支付
     */
    const val YYBPAY = "YYBPAY"
    /**
     * 233支付
     */
    const val LEYUAN233PAY = "LEYUAN233PAY"
    /**
     * 4399支付
     */
    const val PAY4399 = "PAY4399"
    const val OHAYOOPAY = "OHAYOOPAY"
    /**
     * 微信jsapi支付
     */
    const val WXJSAPI = "WXJSAPI"
    /**
     * 银联支付
     */
    const val UNIONPAY = "UNIONPAY"
    /**
     * 今日头条支付
     */
    const val JRTTMPAY = "JRTTMPAY"
    /**
     * 百度支付
     */
    const val BAIDUPAY = "BAIDUPAY"

    const val ERROR_NO_CHANNEL = -10
    const val ERROR_ORDER_FAILED = -20
    const val ERROR_GENERIC = -1

    fun payOrder(
        token: String, orderId: String, payment: String,
        onSuccess: (payOrder: PayOrder) -> Unit,
        onError: (code: Int?, message: String?) -> Unit
    ) {
        val payApi = BriveRen.createService(PayService::class.java)
        // Named arguments skip payChannel, so the service's NATIVE default is used, and they keep
        // working even though the interface lists its parameters in a different order.
        payApi.payOrder(token = token, orderId = orderId, payment = payment, callback = PayOrderCallback(onError, onSuccess)).execute()
    }

    /**
     * accid may be null; it is not sent with the request and only goes to OrderCallback for
     * caching.
     */
    fun createOrder(
        accid: String?, token: String, commodityId: String,
        onSuccess: (order: Order) -> Unit,
        onError: (code: Int?, message: String?) -> Unit
    ) {
        val payApi = BriveRen.createService(PayService::class.java)
        // showId stays at its default, and commodityId is also passed to OrderCallback so a
        // successful order can be cached under the requested id.
        payApi.createOrder(token = token, commodityId = commodityId, callback = OrderCallback(onError, accid, commodityId, onSuccess)).execute()
    }
}
