/*
 * Success callback for the user refetch after a nickname edit: it ignores the fetched JSON and, on
 * the UI thread, shows a success toast and then finishes the activity.
 */
package com.work.mine

import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper

class NickUpdateSuccessAction(private val activity: AlterNickActivity) : (String) -> Unit {
    override fun invoke(userJson: String) {
        // 触发成功处理
        notifyUserLoaded(userJson)
    }

    private fun notifyUserLoaded(userJson: String) {
        ThreadUtils.runOnUiThread {
            showSuccessToast(activity)
        }
    }

    companion object {
        fun showSuccessToast(activity: AlterNickActivity) {
            ToastHelper.show(activity, "修改成功")
            activity.finish()
        }
    }
}
