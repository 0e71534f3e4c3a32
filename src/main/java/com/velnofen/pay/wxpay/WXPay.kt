/*
 * Sends a WeChat app payment from a JSON order and keeps its progress in singleton state shared by
 * every caller. pay parses the body into WxPayBean, fills a PayReq, sends it, observes the
 * activity's lifecycle and marks paying. onPayResult or the next resume clears the flag and
 * reports through the stored listener, while destroy drops the listener and stops observing.
 */
package com.velnofen.pay.wxpay

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import briveren.http.JsonUtils
import app.pay2.PayCallback

object WXPay : LifecycleObserver {

    /**
     * Cleared by onPayResult, onResume or destroy, whichever runs first.
     */
    private var paying = false

    private var owner: LifecycleOwner? = null

    var listener: PayCallback? = null

    fun bindLifecycle(lifecycle: LifecycleOwner) {
        lifecycle.lifecycle.addObserver(this)
        owner = lifecycle
    }

    fun getOwner(): LifecycleOwner? {
        return owner
    }

    fun isPaying() = paying

    fun pay(
        out_trade_no: String?,
        body: String?,
        ac: AppCompatActivity,
        listener: PayCallback?
    ) {
        this.listener = listener
        val req = PayReq()
        val bean = JsonUtils.fromJson(body, WxPayBean::class.java)
        val msgApi = WXAPIFactory.createWXAPI(ac, bean.appid)
        msgApi.registerApp(bean.appid)
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        // Fixed package value for WeChat app-pay requests.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.sign = bean.sign
        msgApi.sendReq(req)
        bindLifecycle(ac)
        paying = true
        // Fires as soon as the request is sent, before any payment result arrives.
        this.listener?.onSuccess(out_trade_no)
    }

    fun onPayResult(errCode: Int) {
        paying = false
        // For example, errCode 0 reaches onCancel, -2 onDismiss, -1 onFinish, and 5 onFailure(-1,
        // "").
        when (errCode) {
            0 -> {
                listener?.onCancel()
            }
            -2 -> {
                listener?.onDismiss()
            }
            -1 -> {
                listener?.onFinish()
            }
            else -> {
                listener?.onFailure(-1, "")
            }
        }
    }

    fun setOwner(owner: LifecycleOwner?) {
        this.owner = owner
    }

    fun setPaying(paying: Boolean) {
        this.paying = paying
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Later results then reach no listener; owner itself stays set.
        listener = null
        paying = false
        this.owner?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Reports only when no onPayResult cleared the flag before the resume.
        if (paying) {
            listener?.onFinish()
        }
        paying = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }
}
