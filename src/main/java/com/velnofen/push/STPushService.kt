/*
 * Handles callbacks from the push SDK service. When it receives a client id, it records the id and
 * re-applies the cached tag if push is enabled. Pass-through messages are throttled to one per
 * eight minutes; messages from a third-party channel are stored and the rest are shown as
 * notifications. Command results are forwarded to PushManager.listener, and the notification
 * arrival and click callbacks do nothing.
 */
package com.velnofen.push

import android.content.Context
import android.text.TextUtils
import app.common.PushModule
import app.common.PushNotificationHelper
import com.component.sdk.CacheUtil
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.STIntentService
import com.my.sdk.stpush.open.Tag
import com.my.sdk.stpush.open.message.STCmdMessage
import com.my.sdk.stpush.open.message.STNotificationMessage
import com.my.sdk.stpush.open.message.STPenetrateMessage
import com.my.sdk.stpush.open.message.SetTagsCmdMessage
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage

class STPushService : STIntentService() {
    /**
     * Cache key for the time of the last accepted message.
     */
    var lastReceiverTimeKey = "last_receiver_time"

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        PushModule.pushCacheKey = clientId
        val pushSetting = PushManager.pushSetting
        val tagName: String = pushSetting?.tag ?: ""
        // The tag is re-sent only if a setting is stored, enabled and non-empty; for example,
        // "0930" is sent as "930".
        if (pushSetting != null && pushSetting.state && !TextUtils.isEmpty(tagName)) {
            var tag = tagName;
            if (tag.startsWith("0")) {
                tag = tag.substring(1)
            }
            STPushManager.getInstance().setTag(context, Tag(tag))
        }
    }

    override fun onReceiveMessageData(context: Context?, stPenetrateMessage: STPenetrateMessage?) {
        //限制8分钟弹一次
        if (System.currentTimeMillis() - CacheUtil.getLong(lastReceiverTimeKey, 0) < 8 * 60 * 1000) {
            return
        }
        val pushSetting = PushManager.pushSetting
        //是否需要打开推送
        if (pushSetting == null || !pushSetting.state) {
            return
        }
        // The timestamp is recorded before routing, even when the message is null.
        CacheUtil.put(lastReceiverTimeKey, System.currentTimeMillis())
        if (stPenetrateMessage != null && stPenetrateMessage.isFormThirdPlatform) {
            //来自第三方通道的消息只保存，不在这里弹通知
            PushModule.lastPenetrateMessage = stPenetrateMessage
        } else {
            PushModule.pendingPenetrateMessage = stPenetrateMessage
            PushNotificationHelper.showPenetrateNotification(context, stPenetrateMessage)
        }

    }

    override fun onReceiveCommandResult(context: Context?, stCmdMessage: STCmdMessage?) {
        // Commands other than unbind or set are ignored, and with no listener set (for example
        // after ON_DESTROY) the result is dropped.
        if (stCmdMessage is UnBindTagsCmdMessage) {
            PushManager.listener?.onUnbindSuccess()
        } else if (stCmdMessage is SetTagsCmdMessage) {
            PushManager.listener?.onSetSuccess()
        }
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        stNotificationMessage: STNotificationMessage?
    ) {
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        stNotificationMessage: STNotificationMessage?
    ) {
    }
}
