/*
 * Connects payment outcomes to the VipPay panel that started the payment. Each outcome starts or
 * stops background audio, and every outcome except success dismisses the panel's loading dialog,
 * either at once or after a refetch. Cancel and finish both refetch the user record; if the cache
 * then reports a permanent VIP, they show the declaration badge and hide the goods view and the
 * pay panel.
 */
package com.work.mine.vip

import android.content.Context
import android.text.TextUtils
import app.config3.CatHomeManager
import user.cache.UserCache
import app.vip.report.VipReportTracker
import com.component.sdk.player.BgAudioPlayer
import com.component.sdk.toast.ToastHelper

class PayCallback(private val pay: VipPay, private val context: Context) : app.pay2.PayCallback {

    override fun onSuccess(orderId: String?) {
        BgAudioPlayer.stop()
        VipReportTracker.cacheSubactId(orderId)
    }

    override fun onFailure(code: Int?, msg: String?) {
        pay.dismissLoading()
        BgAudioPlayer.play()
        // Codes are checked before the message, so -20 and -1 always get fixed text; any other or
        // null code with a null or empty message shows nothing.
        when {
            code == -20 -> ToastHelper.show(context, "网络出错，请稍后再试")
            code == -1 -> ToastHelper.show(context, "支付失败，请稍后尝试")
            !TextUtils.isEmpty(msg) -> ToastHelper.show(context, msg)
        }
    }

    override fun onCancel() {
        BgAudioPlayer.play()
        CatHomeManager.fetchUserJson({
            pay.dismissLoading()
            ToastHelper.show(context, "支付成功")
            // This is read inside the fetch's success callback, after the refetch has completed.
            val isVip = UserCache.isPermanentVip()
            if (isVip) {
                pay.dec?.showBadge()
                pay.goodsView?.hide()
                pay.hide()
            }
        }, {
            pay.dismissLoading()
            ToastHelper.show(context, "网络延迟，请稍后查看用户信息")
        })
    }

    override fun onDismiss() {
        pay.dismissLoading()
        BgAudioPlayer.play()
        ToastHelper.show(context, "支付已取消")
    }

    override fun onFinish() {
        BgAudioPlayer.play()
        CatHomeManager.fetchUserJson({
            pay.dismissLoading()
            val isVip = UserCache.isPermanentVip()
            if (isVip) {
                pay.dec?.showBadge()
                pay.goodsView?.hide()
                pay.hide()
            }
        }, {
            // The failure callback only dismisses loading and leaves the panel as it is.
            pay.dismissLoading()
        })
    }
}
