/*
 * Adapts the MzPushMessageReceiver callbacks to the SDK, tagging everything with source code 103.
 * Pass-through messages go to ThirdMsgManager.addPenetrateMsg, whether they arrive as a payload
 * string or as the st_payload intent extra. Clicked notifications open STPushActivity with their
 * self-defined content and are reported through addNotifyPenetrateMsg. Push IDs from onRegister
 * and onRegisterStatus go to setToken. The context captured in onHandleIntent is later used by
 * onUpdateNotificationBuilder to look up the status bar icon, so that lookup depends on
 * onHandleIntent having run first on this instance.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushActivity;

public class MZPushReceiver extends MzPushMessageReceiver {
    public static final String TAG = "STLOG_THIRD_PUSH_MZ ";
    /**
     * Set on each onHandleIntent before the base class dispatches. This lets a callback that
     * receives no context, such as onUpdateNotificationBuilder, still reach resources.
     */
    public Context context;
    /**
     * Cached drawable id of the status bar icon. Both 0 and -1 mean not resolved yet, so the
     * lookup repeats until a real id is found.
     */
    public int statusBarSmallIconDrawableId;
    public static final String MZ_STATUS_BAR_SMALL_ICON = "mz_push_notification_small_icon";

    @Override
    public void onHandleIntent(Context context, Intent intent) {
        this.context = context;
        super.onHandleIntent(context, intent);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // A null intent becomes an empty message rather than an early return.
        String message = ObjectUtils.isEmpty(intent) ? "" : intent.getStringExtra("st_payload");
        LogUtils.e(TAG + "onMessage intent>>" + message);
        addPenetrateMsg(context, message);
    }

    @Override
    public void onMessage(Context context, String message) {
        super.onMessage(context, message);
        LogUtils.e(TAG + "onMessage>>" + message);
        addPenetrateMsg(context, message);
    }

    /**
     * Any failure in the handoff is swallowed, so an exception never propagates back into the base
     * receiver.
     */
    private void addPenetrateMsg(Context context, String message) {
        if (ObjectUtils.isEmpty(context)) return;
        try {
            ThirdMsgManager.getInstance().addPenetrateMsg(context.getApplicationContext(), 103, message);
        } catch (Throwable ignored) {
        }
    }

    private void addNotifyPenetrateMsg(Context context, String message) {
        if (ObjectUtils.isEmpty(context)) return;
        try {
            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(context.getApplicationContext(), 103, message);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onRegister(Context context, String pushId) {
        super.onRegister(context, pushId);
        try {
            if (ObjectUtils.isEmpty(context)) return;
            LogUtils.e(TAG + "onRegister>>" + pushId);
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 103, pushId);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        if (ObjectUtils.isEmpty(context)) return;
        // A null message gives an empty string. The activity launch is then skipped, but the empty
        // content is still reported below.
        String customContentMsg = !ObjectUtils.isEmpty(message) ? message.getSelfDefineContentString() : "";
        if (!TextUtils.isEmpty(customContentMsg)) {
            startPushActivity(context, customContentMsg);
        }
        LogUtils.e(TAG + "onNotificationClicked>>" + customContentMsg);
        addNotifyPenetrateMsg(context, customContentMsg);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        try {
            // If the package has no mz_push_notification_small_icon drawable, getIdentifier
            // returns 0, nothing is set, and the next call looks again. Once a non-zero id is
            // found, it is cached and later calls go straight to the else branch.
            if (statusBarSmallIconDrawableId == 0 || statusBarSmallIconDrawableId == -1) {
                if (!ObjectUtils.isEmpty(context)) {
                    int resId = context.getResources().getIdentifier(MZ_STATUS_BAR_SMALL_ICON, "drawable", context.getPackageName());
                    statusBarSmallIconDrawableId = resId;
                    if (statusBarSmallIconDrawableId != 0 && statusBarSmallIconDrawableId != -1) {
                        builder.setmStatusbarIcon(statusBarSmallIconDrawableId);
                    }
                }
            } else {
                builder.setmStatusbarIcon(statusBarSmallIconDrawableId);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Launches STPushActivity in this app's package with the content as st_payload.
     * FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application context,
     * not an activity.
     */
    public static void startPushActivity(Context context, String customContentMsg) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), STPushActivity.class.getName());
            intent.putExtra("st_payload", customContentMsg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        try {
            if (ObjectUtils.isEmpty(context)) return;
            // A null status gives an empty push ID, which is passed to the same setToken call that
            // onRegister uses.
            String pushId = !ObjectUtils.isEmpty(registerStatus) ? registerStatus.getPushId() : "";
            LogUtils.e(TAG + "onRegisterStatus>>" + pushId);
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 103, pushId);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
