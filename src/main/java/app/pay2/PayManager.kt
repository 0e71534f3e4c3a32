/*
 * Routes payment requests by payment type to a registered PayStarter and tracks a process-wide
 * paying flag. The registry starts with ALIPAY and WXPAY both mapped to OrderPayHandler. pay looks
 * up the handler and reports an unknown type (-1) or an empty token (-10) on the UI thread.
 * Otherwise it delegates with the caller's callback wrapped in PayCallbackProxy, so each callback
 * event updates the flag before being forwarded.
 */
package app.pay2

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.pay.callback.PayStarter
import briveren.util.ThreadUtils

/**
 * 支付管理器
 */
object PayManager {
    private var paying = false// 当前是否正在支付
    private var handlers: HashMap<String, PayStarter> = HashMap()// 支付类型(支付渠道、支付方式)-支付实现

    init {
        registerHandler("ALIPAY", OrderPayHandler)
        registerHandler("WXPAY", OrderPayHandler)
    }

    private fun reportServerError(callback: PayCallback) {
        callback.onFailure(-1, "服务器异常，请稍后重试")
    }
    private fun reportLoginExpired(callback: PayCallback){
        callback.onFailure(-10, "登录已过期，请重新登录")
    }

    // 按支付类型交给对应的支付实现，未登录时直接回调登录过期
    fun pay(
        productType: String?,//商品类型
        token: String?,
        goodCode: String?,//商品编号
        orderExtInfoJson:String? ,//订单参数
        payExtInfoJson: String?, //支付参数
        payment: String,//支付类型
        activity: AppCompatActivity,
        callback: PayCallback
    ) {
        // Lookup is an exact, case-sensitive key match, so only types registered or set beforehand
        // are accepted.
        val handler = handlers[payment]
        if (handler == null) {
            ThreadUtils.runOnUiThread{ reportServerError(callback) }
            return
        }
        if(TextUtils.isEmpty(token)){
            ThreadUtils.runOnUiThread { reportLoginExpired(callback) }
            return
        }
        handler.startPayment(productType, token, goodCode, orderExtInfoJson, payExtInfoJson, payment, activity, PayCallbackProxy(callback))
    }

    // 获取支付Handler
    fun getHandlers(): HashMap<String, PayStarter> {
        // Returns the live map, so changes made through it affect later lookups in pay.
        return handlers
    }

    // 注册支付Handler
    fun registerHandler(payment: String, pay: PayStarter) {
        // Registering an existing payment type replaces its previous handler.
        handlers[payment] = pay
    }

    // 设置支付Handler
    fun setHandlers(handlers: HashMap<String, PayStarter>) {
        // Replaces the whole registry, dropping the ALIPAY and WXPAY defaults unless the new map
        // contains them.
        this.handlers = handlers
    }

    // 当前是否正在支付中
    fun isPaying(): Boolean {
        return paying
    }

    // 设置当前是否正在支付中
    fun setPaying(paying: Boolean) {
        PayManager.paying = paying
    }

    // 内部支付回调
    internal class PayCallbackProxy constructor(private val callback: PayCallback?) :
        PayCallback {
        override fun onSuccess(result: String?) {
            setPaying(true)
            callback?.onSuccess(result)
        }

        /**
         * Failure, cancel, finish and dismiss all clear the flag, even when the wrapped callback
         * is null.
         */
        override fun onFailure(code: Int?, message: String?) {
            setPaying(false)
            callback?.onFailure(code, message)
        }

        override fun onCancel() {
            setPaying(false)
            callback?.onCancel()
        }

        override fun onFinish() {
            setPaying(false)
            callback?.onFinish()
        }

        override fun onDismiss() {
            setPaying(false)
            callback?.onDismiss()
        }
    }
}
