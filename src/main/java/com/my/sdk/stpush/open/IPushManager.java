/*
 * Declares the push SDK's public operations: version and init, registration of the app's receiver
 * service, tag and alias commands, push switches, the app delegate, pass-through reports and a
 * wake-state flag.
 */
package com.my.sdk.stpush.open;

import android.content.Context;

import com.my.sdk.stpush.open.message.BaseMessage;

/**
 * The push SDK's public calls (implemented by STPushManager).
 */
public interface IPushManager {
    String getVersion(Context context);

    void init(Context context);

    <T extends STIntentService> void registerPushIntentService(Context context, Class<T> s);

    /**
     * The tag and alias calls each come with an overload taking a subscribe string and return an
     * int; their results reach the app's STIntentService as STCmdMessage subclasses through
     * onReceiveCommandResult.
     */
    int setTag(Context context, Tag... tags);

    int setTag(Context context, String subscribe, Tag... tags);

    int deleteTag(Context context, Tag... tags);

    int deleteTag(Context context, String subscribe, Tag... tags);

    int queryTag(Context context);

    int queryTag(Context context, String subscribe);

    int bindAlias(Context context, String alias);

    int bindAlias(Context context, String alias, String subscribe);

    int unBindAlias(Context context);

    int unBindAlias(Context context, String subscribe);

    int queryAlias(Context context);

    int queryAlias(Context context, String subscribe);

    void isNeedWakeUpApp(Context context, boolean open);

    void turnOffPush(Context context);

    void turnOnPush(Context context);

    void setAppDelegate(Context context, AppDelegate delegate);

    void reportPenetrateMsg(Context context, int type, BaseMessage message);

    void reportPenetrateMsg(Context context, int type, String message);

    boolean isGtWakeUp();

    void resetGtWakeState();
}
