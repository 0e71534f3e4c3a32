/*
 * Without an order_id extra the activity closes at once. Otherwise the current user's token (empty
 * when no user is cached) and the payment extra go to OrderPayHandler.placeOrderAndPay, with a
 * callback wrapped in PayCallbackProxy. The closing callbacks end in done, while onSuccess leaves
 * the activity open.
 */
package app.pay2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.toast.ToastHelper
import user.cache.UserCache

/**
 * 网页发起的支付：网页已下单，这里带着订单号和支付方式去支付（JS 桥 actionPay 打开）
 */
@Route(path = "/user/PayActivity")
class PayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra("order_id")
        if (orderId.isNullOrEmpty()) {
            finish()
            return
        }
        OrderPayHandler.placeOrderAndPay(UserCache.getUser()?.token ?: "", orderId,
            intent.getStringExtra("payment") ?: "", this, PayManager.PayCallbackProxy(object : PayCallback {
                // 已拉起支付，等待支付结果
                override fun onSuccess(result: String?) {}

                override fun onFailure(code: Int?, message: String?) = done(message)

                override fun onCancel() = done("支付成功")

                override fun onFinish() = done(null)

                override fun onDismiss() = done("支付已取消")
            }))
    }

    /**
     * A null or empty message finishes without a toast, which is how onFinish ends.
     */
    private fun done(message: String?) {
        if (!message.isNullOrEmpty()) ToastHelper.show(this, message)
        finish()
    }
}
