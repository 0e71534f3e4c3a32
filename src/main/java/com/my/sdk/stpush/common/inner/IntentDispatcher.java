/*
 * Singleton that routes SDK intents by their action string. A blank action passes the intent to
 * ThirdMsgManager. Otherwise, given a non-empty bundle, known notification actions go to
 * MessageRouter and third-party origin data is queued in ThirdMsgManager. Init and register
 * actions store settings, four service-trigger actions do nothing, and every other action falls
 * through to PushCommandHandler. dispatch is synchronized, so one instance handles a single intent
 * at a time.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.business.notification.MessageRouter;
import com.my.sdk.stpush.support.ThirdMsgManager;

public final class IntentDispatcher {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile IntentDispatcher instance;

    private void registerUpisn(Context context, Bundle bundle) {
        String upisn;
        // The upisn is stored only when context and bundle are non-empty and the stp_upisn value
        // is not blank.
        if (!isInvalidArgs(context, bundle) && !ObjectUtils.trimToEmptyNull(upisn = bundle.getString("stp_upisn"))) {
            PushSettings.setUpisn(context, upisn);
        }
    }

    public static IntentDispatcher getInstance() {
        if (instance == null) {
            synchronized (IntentDispatcher.class) {
                if (instance == null) {
                    instance = new IntentDispatcher();
                }
            }
        }
        return instance;
    }

    private boolean isInvalidArgs(Context context, Bundle bundle) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.isEmpty(bundle)) {
            return true;
        }
        return false;
    }

    public synchronized void dispatch(Context context, Intent intent, Bundle bundle, String action) {
        if (!ObjectUtils.isEmpty(context)) {
            // trimToEmptyNull returns true for a null or blank action; such an intent is treated
            // as a third-party message.
            if (ObjectUtils.trimToEmptyNull(action)) {
                ThirdMsgManager.getInstance().processThirdMsg(context, intent, bundle);
            } else if (!ObjectUtils.isEmpty(bundle)) {
                LogUtils.e("action>>" + action);
                String str = "com_my_sdk_stpush_stp_action";
                switch (action) {
                    case "com.my.sdk.stpush.action.notification_arrived":
                    case "com.my.sdk.stpush.action.notification_client_id":
                    case "com.my.sdk.stpush.action.notification_inner_transmit":
                    case "com.my.sdk.stpush.action.notification_inner_command":
                        // For these actions the action key is removed before the enabled check, so
                        // the bundle is stripped even when push is disabled.
                        bundle.remove(str);
                        if (!PushController.getInstance().isPushEnabled(context)) {
                            return;
                        }
                        MessageRouter.handleNotification(context, bundle);
                        return;

                    case "com.my.sdk.stpush.action.notification_clicked_1":
                        if (!PushController.getInstance().isPushEnabled(context)) {
                            return;
                        }
                        // Here the removal comes after the enabled check, so a disabled push
                        // leaves the bundle untouched.
                        bundle.remove(str);
                        MessageRouter.handleNotificationClicked(context, bundle);
                        break;

                    case "com.my.sdk.stpush.action.third_platform_origin_data":
                        ThirdMsgManager.getInstance().enqueuePenetrateMsg(context.getApplicationContext(), intent, bundle, action);
                        break;
                    case "com.my.sdk.stpush.action.initialize":
                        // Initialization turns the push switch on with "1" and then records the
                        // upisn carried in the bundle.
                        PushSettings.setPushSwitchOn(context, "1");
                        registerUpisn(context, bundle);
                        break;

                    case "com.my.sdk.stpush.action.register_push_intent_service":
                        registerUpisn(context, bundle);
                        break;

                    case "com.my.sdk.stpush.action.st_system_broadcast_receiver":
                    case "com.my.sdk.stpush.action.st_job_service":
                    case "com.my.sdk.stpush.action.third_platform":
                    // These service-trigger actions are accepted and ignored here.
                    case "com.my.sdk.stpush.action.st_system_getui_push":

                        break;
                    default:
                        // Actions not listed, such as push_switch, tag, alias and
                        // report_penetrate_msg built by SdkBundles, are handled by
                        // PushCommandHandler.
                        PushCommandHandler.getInstance().handleAction(context, intent, bundle, action);
                        break;
                }
            }
        }
    }
}
