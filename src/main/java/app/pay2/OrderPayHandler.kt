/*
 * Runs a two-step server flow before paying: app.pay.PayManager.createOrder yields an order id,
 * then payOrder returns the payment content for that order. startPayment validates input and
 * WeChat presence, placeOrderAndPay checks the token and requests the content, and launchPayment
 * hands it to the Alipay or WeChat SDK on the UI thread. Server-side errors from either step are
 * posted to the UI thread and passed through deliverError, which supplies a default message by
 * code when the server gives none.
 */
package app.pay2

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.pay.PayManager
import app.pay.alipay.PayManager as AlipayPayManager
import app.pay.callback.PayStarter
import briveren.util.ThreadUtils
import app.wechat.WeChatHelper
import com.component.sdk.network.ReCodeUtils
import com.velnofen.pay.wxpay.WXPay
import com.velnofen.order.PayOrder

/**
 * 从服务端获取订单信息再支付
 */
object OrderPayHandler : PayStarter {
    override fun startPayment(
        productType: String?,
        token: String?,
        goodCode: String?,
        orderModules: String?,
        payModules: String?,
        payment: String,
        activity: AppCompatActivity,
        callback: PayCallback
    ) {
        // A missing token or product code returns without invoking the callback at all.
        if (token.isNullOrEmpty() || goodCode.isNullOrEmpty()) return

        if (payment == "WXPAY" && !WeChatHelper.isWeChatInstalled(activity)) {
            callback.onFailure(-10010,"未安装微信！")
            return
        }
        PayManager.createOrder(
            productType,
            token,
            goodCode,
            {
                // 进入支付环节
                var orderId = it.orderId
                // An empty order id from the server is reported as -20 and stops before the
                // payment request.
                if (TextUtils.isEmpty(orderId)) {
                    callback.onFailure(-20, "商品信息错误")
                    return@createOrder
                }else{
                placeOrderAndPay(token, orderId!!, payment, activity, callback)
                }
            },
            { code, msg ->
                ThreadUtils.runOnUiThread{ deliverError(msg, code, callback) }
            })
    }

    /**
     * 下单并支付
     */
    fun placeOrderAndPay(
        token: String,
        orderId: String,
        payment: String,
        activity: AppCompatActivity,
        callback: PayCallback
    ) {
        if (TextUtils.isEmpty(token)) {
            callback.onFailure(-10, "登录已过期，请重新登录")
            return
        }
        PayManager.payOrder(token, orderId, payment,
                {
                    ThreadUtils.runOnUiThread{ launchPayment(it, callback, payment, activity) }
                },
                { code, msg ->
                    ThreadUtils.runOnUiThread{ deliverError(msg, code, callback) }
                })
    }

    // 发起支付
    private fun launchPayment(
        payOrder: PayOrder,
        callback: PayCallback,
        payment: String, activity: AppCompatActivity
    ) {
        val payInfo = payOrder.payContent
        if (TextUtils.isEmpty(payInfo)) {
            callback.onFailure(-20, "商品信息错误")
            return
        }
        // Only the Alipay branch receives the base64-decoded content; WeChat gets the raw
        // payContent string.
        val decodePayInfo = ReCodeUtils.base64Decode(payInfo)
        // 发起支付
        if (payment == "ALIPAY") {
            AlipayPayManager.startPay(payOrder.orderId, decodePayInfo, activity, callback)
        } else if (payment == "WXPAY") {
            // Any other payment value falls through both branches, and the callback is not
            // invoked.
            WXPay.pay(payOrder.orderId, payInfo, activity, callback)
        }
    }

    // 回调错误信息，无信息时按错误码给出默认提示
    private fun deliverError(
        msg: String?,
        code: Int?,
        callback: PayCallback
    ) {
        var errMsg = msg
        if (errMsg.isNullOrEmpty()) {
            // Example: code 406 with a null message yields the login-expired text; code 500 with
            // an empty message yields the server-error text.
            errMsg =
                if (code == 406) "登录已过期，请重新登录" else "服务器异常，请稍后重试"
        }
        callback.onFailure(code, errMsg)
    }
}
