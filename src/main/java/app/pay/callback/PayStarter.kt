/*
 * Declares the single entry point a payment provider implements to start a payment for an activity
 * and report the result through a PayCallback.
 */
package app.pay.callback

import androidx.appcompat.app.AppCompatActivity
import app.pay2.PayCallback

interface PayStarter {
    /**
     * 开始支付
     */
    fun startPayment(tag: String?,
                     title: String?,
                     subject: String?,
                     price: String?,
                     payType: String?,
                     orderInfo: String,
                     activity: AppCompatActivity,
                     callBack: PayCallback)
}
