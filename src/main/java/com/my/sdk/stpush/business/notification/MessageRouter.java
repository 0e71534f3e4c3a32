package com.my.sdk.stpush.business.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MessageFactory;
import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

/**
 * Hands push results to the app: the push service side turns a message into a bundle and sends it
 * through the push service (IntentDispatcher), which passes it on to the app's registered
 * STIntentService (PushSettings.getUpisn).
 */
public final class MessageRouter {

    /** A new client id: the app's service gets onReceiveClientId. */
    public static void onClientIdRegistered(Context context, String clientId) {
        StpushUtils.startPushService(context, SdkBundles.clientIdBundle(clientId));
    }

    /** A pass-through message from the queue. */
    public static void route(Context context, Msg msg) {
        BaseMessage message = MessageFactory.create(msg, STPenetrateMessage.class);
        if (!ObjectUtils.isEmpty(message)) {
            StpushUtils.startPushService(context, SdkBundles.transmitBundle(message));
        }
    }

    /** A notification message that is being shown: the app gets onNotificationMessageArrived. */
    public static void handleMsg(Context context, Msg msg) {
        BaseMessage message = MessageFactory.create(msg, STNotificationMessage.class);
        if (!ObjectUtils.isEmpty(message)) {
            StpushUtils.startPushService(context, SdkBundles.notificationArrivedBundle(message));
        }
    }

    /** A message whose extra takes over: its payload goes to the app as pass-through data. */
    public static void handleExtraMsg(Context context, Msg msg) {
        route(context, msg);
    }

    /** A command result (tags, alias): the app gets onReceiveCommandResult. */
    public static void dispatch(Context context, Msg msg, Class handlerClass, Object... extras) {
        BaseMessage message = MessageFactory.createCmd(msg, handlerClass, extras);
        if (!ObjectUtils.isEmpty(message)) {
            StpushUtils.startPushService(context, SdkBundles.innerCommandBundle(message));
        }
    }

    /** A bundle for the app (client id, pass-through, arrived, command): start the app's service. */
    public static void handleNotification(Context context, Bundle bundle) {
        handleBundle(context, bundle);
    }

    /** A notification click: the app is told, then the message's target is opened. */
    public static void handleNotificationClicked(Context context, Bundle bundle) {
        handleBundle(context, bundle);
        bundle.setClassLoader(MessageRouter.class.getClassLoader());
        STNotificationMessage message = bundle.getParcelable("stpkpi_notification_clicked");
        if (ObjectUtils.isEmpty(message)) {
            return;
        }
        Intent intent;
        if (message.getOpenType() == 4 && !ObjectUtils.trimToEmptyNull(message.getOpenUrl())) {
            intent = new Intent(context, STPushH5Activity.class);
            intent.putExtra(STPushH5Activity.EXTRA_URL, message.getOpenUrl());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void handleBundle(Context context, Bundle bundle) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(bundle)) {
            return;
        }
        String service = PushSettings.getUpisn(context);
        if (ObjectUtils.trimToEmptyNull(service)) {
            LogUtils.e("no push intent service registered");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), service);
        StpushUtils.putBundleExtra(intent, bundle);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }
}
