/*
 * Handles callbacks from OpenClientPushMessageReceiver under source code 104. A clicked
 * notification's skip content opens STPushActivity when non-empty and is reported through
 * ThirdMsgManager.addNotifyPenetrateMsg. A received registration ID goes to setToken. Every
 * callback swallows its own failures.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoClientPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "STLOG_VivoPushRev ";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        try {
            String customContentMsg = !ObjectUtils.isEmpty(upsNotificationMessage) ? upsNotificationMessage.getSkipContent() : "";
            Log.e(TAG, "onNotificationMessageClicked>>" + customContentMsg);
            if (!TextUtils.isEmpty(customContentMsg)) {
                startPushActivity(context, customContentMsg);
            }
            // The activity launch above runs before this check. With a null context, that launch
            // fails inside startPushActivity and is swallowed there, and this return then skips
            // the report.
            if (ObjectUtils.isEmpty(context)) return;
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), 104, customContentMsg);
        } catch (Throwable ignored) {
        }
    }


    @Override
    public void onReceiveRegId(Context context, String id) {
        try {
            LogUtils.e((TAG + "onReceiveRegId>>" + id));
            if (ObjectUtils.isEmpty(context)) return;
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 104, id);
        } catch (Throwable ignored) {
        }
    }

    public static void startPushActivity(Context context, String customContentMsg) {
        Log.e(TAG, "onNotificationMessageStartActivity" + customContentMsg);
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), STPushActivity.class.getName());
            // key_call_form marks the launch origin alongside the st_payload extra. The new-task
            // flag is needed because the start goes through the application context.
            intent.putExtra("key_call_form", "VivoPushRev" + "#" + "startAct");
            intent.putExtra("st_payload", customContentMsg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
