/*
 * Runs on the main thread when queued by ThirdMsgManager.setToken. It first registers the vendor
 * token with ThirdTokenRegister, then starts the push service with the getTokenMsg output wrapped
 * by SdkBundles.thirdPlatformOriginBundle. Registration comes first, so a failure there skips the
 * service start. The catch keeps any failure from escaping onto the main thread.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.common.inner.register.ThirdTokenRegister;
import com.my.sdk.stpush.helper.StpushUtils;

/**
 * 登记厂商 token 并将其作为透传消息上报
 */
public class TokenMsgTask implements ThirdMsgManager.MainThreadTask {
    public final ThirdMsgManager manager;
    public final Context context;
    public final String token;
    public final int msgSource;

    public TokenMsgTask(ThirdMsgManager manager, Context context, int msgSource, String token) {
        this.manager = manager;
        this.context = context;
        this.msgSource = msgSource;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            ThirdTokenRegister.getInstance().registerThirdToken(context, msgSource, token);
            String tokenMsg = manager.getTokenMsg(token, msgSource);
            LogUtils.e("STLOG_ThirdMsgManager " + " tokenMsg>>>" + tokenMsg);

            StpushUtils.startPushService(context,SdkBundles.thirdPlatformOriginBundle(msgSource,manager.getTokenMsg(token, msgSource),true));
        } catch (Throwable ignored) {
        }
    }
}
