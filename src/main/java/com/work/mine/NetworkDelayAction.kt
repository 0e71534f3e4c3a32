/*
 * Error callback for the user refetch after a nickname edit: it posts a delay toast onto the UI
 * thread and, unlike the success path, leaves the nickname screen open.
 */
package com.work.mine

import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper

class NetworkDelayAction(private val activity: AlterNickActivity) : () -> Unit {
    override fun invoke() {
        // 触发网络延迟
        notifyNetworkDelay()
    }

    private fun notifyNetworkDelay() {
        ThreadUtils.runOnUiThread {
            showNetworkDelayToast(activity)
        }
    }

    companion object {
        fun showNetworkDelayToast(activity: AlterNickActivity) {
            ToastHelper.show(activity, "网络延迟，请稍后查看用户信息")

        }
    }
}
