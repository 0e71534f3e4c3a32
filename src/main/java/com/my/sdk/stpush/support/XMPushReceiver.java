/*
 * Connects the PushMessageReceiver callbacks to ThirdMsgManager under source code 100. A
 * successful register result supplies the token for setToken, pass-through messages go to
 * addPenetrateMsg, and clicked notifications go to addNotifyPenetrateMsg. Arrived notifications
 * are only logged, and other command results go only to the base class. Each override calls super
 * before its own handling.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.text.TextUtils;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushReceiver extends PushMessageReceiver {

    public static final String TAG = "STLOG_THIRD_PUSH_XM ";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        try {
            LogUtils.e(TAG + "onReceiveRegisterResult>>" + miPushCommandMessage);
            if (ObjectUtils.isEmpty(context)) return;
            // The token stays empty unless the result below shows a successful registration. Even
            // then, the empty value is still passed to setToken rather than returning here.
            String token = "";
            if (!ObjectUtils.isEmpty(miPushCommandMessage)) {
                String command = miPushCommandMessage.getCommand();
                List<String> strings = miPushCommandMessage.getCommandArguments();
                // All three conditions must hold: the command is register, the result code is 0,
                // and index 0 of the arguments is a legal position per isIllegalPosition. For
                // example, a register result with code 0 and arguments ["abc"] yields token abc,
                // while any nonzero code leaves it empty.
                if (TextUtils.equals("register", command) && miPushCommandMessage.getResultCode() == 0L && !ObjectUtils.isIllegalPosition(strings, 0)) {
                    token = strings.get(0);
                }
            }
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 100, token);
        } catch (Throwable ignored) {
        }
    }

    // 透传
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        try {
            // A null message gives an empty string, which is still forwarded when the context
            // exists.
            String msg = ObjectUtils.isEmpty(miPushMessage) ? "" : miPushMessage.getContent();
            LogUtils.e(TAG + "onReceivePassThroughMessage>>" + msg);
            if (ObjectUtils.isEmpty(context)) return;
            ThirdMsgManager.getInstance().addPenetrateMsg(context.getApplicationContext(), 100, msg);
        } catch (Throwable ignored) {
        }
    }

    // 通知
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogUtils.e(TAG + "onNotificationMessageArrived>>" + (ObjectUtils.isEmpty(miPushMessage) ? "" : miPushMessage));
    }

    // 点击状态栏通知
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        try {
            String msg = ObjectUtils.isEmpty(miPushMessage) ? "" : miPushMessage.getContent();
            LogUtils.e(TAG + "onNotificationMessageClicked>>" + msg);
            if (ObjectUtils.isEmpty(context)) return;
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), 100, msg);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }

}
