/*
 * Routes messages from the PushService base class to ThirdMsgManager under source code 102.
 * AppMessage content is reported through addNotifyPenetrateMsg, and SptDataMessage content through
 * addPenetrateMsg. CommandMessage is passed only to the base class.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;

public class OppoPushService extends PushService {
    public static final String TAG = "STLOG_THIRD_PUSH_OPPO ";

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage msg) {
        super.processMessage(context, msg);
        try {
            // The content is read before the context check. A null message still produces an empty
            // report rather than none.
            String msgStr = ObjectUtils.isEmpty(msg) ? "" : msg.getContent();
            if (ObjectUtils.isEmpty(context)) return;
            LogUtils.e(TAG + "AppMessage>>" + msgStr);
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), 102, msgStr);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void processMessage(Context context, SptDataMessage msg) {
        super.processMessage(context, msg);
        try {
            String msgStr = ObjectUtils.isEmpty(msg) ? "" : msg.getContent();
            // Unlike the AppMessage path, the payload here is logged even when the context is
            // missing.
            LogUtils.e(TAG + "SptDataMessage>>" + msgStr);
            if (ObjectUtils.isEmpty(context)) return;
            ThirdMsgManager.getInstance().addPenetrateMsg(context.getApplicationContext(), 102, msgStr);
        } catch (Throwable ignored) {
        }
    }
}
