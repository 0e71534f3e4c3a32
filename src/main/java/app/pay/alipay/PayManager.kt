/*
 * Runs an Alipay payment on a new background thread and reports the outcome to a PayCallback on
 * the main thread. startPay records the tag in currentTag, interrupts any earlier thread and
 * starts doPay, which blocks on PayTask.payV2. A result is delivered only if currentTag still
 * matches the tag that payment started with, so a newer startPay silences the callback of an older
 * payment.
 */
package app.pay.alipay

import android.app.Activity
import android.text.TextUtils
import app.pay2.PayCallback
import briveren.util.ThreadUtils
import com.alipay.sdk.app.PayTask
import com.velnofen.pay.alipay.PayResult

object PayManager {

    /** 当前支付的 tag：仅当支付结果属于此 tag 时才回调 */
    var currentTag: String = ""
    /** 子线程发起支付 */
    var payThread: Thread? = null

    private fun doPay(mActivity: Activity, orderInfo: String, tag: String?, listener: PayCallback?) {
        val payTask = PayTask(mActivity)
        val result = payTask.payV2(orderInfo, true)
        val payResult = PayResult(result)
        val resultInfo = payResult.result // 同步返回需要验签的信息
        val resultStatus = payResult.resultStatus
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Example: startPay("A") then startPay("B") leaves currentTag as "B", so the result of
            // payment A is dropped.
            if (currentTag == tag) {
                //成功
                ThreadUtils.runOnMainThread { notifySuccess(listener) }
            }
        } else {
            if (currentTag == tag) {
                //失败
                ThreadUtils.runOnMainThread { notifyFailure(listener) }
            }
        }
    }

    private fun notifySuccess(listener: PayCallback?) {
        listener?.onSuccess(currentTag)
        app.pay2.PayManager.setPaying(false)
    }

    private fun notifyFailure(listener: PayCallback?) {
        listener?.onFailure(-1, "支付失败，请稍后尝试")
    }

    fun startPay(tag: String?, orderInfo: String, activity: Activity, listener: PayCallback?) {
        currentTag = if (tag == null) "" else tag
        val runnable = Runnable {
            // A null tag maps to "" here and in currentTag, so a payment started with a null tag
            // still matches.
            doPay(activity, orderInfo, tag ?: "", listener)
        }

        // 中断上一次的支付线程
        if (payThread != null) {
            try {
                payThread!!.interrupt()
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }
        payThread = Thread(runnable)
        payThread!!.start()
    }
}
