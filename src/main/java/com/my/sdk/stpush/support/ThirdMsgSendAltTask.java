/*
 * Forwards a third-party push message to the SDK's push service: run wraps msgSource and msg in a
 * bundle from SdkBundles.thirdPlatformOriginBundle and starts the service with it, passing false
 * as the third argument where ThirdMsgSendTask passes true.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.helper.StpushUtils;

public class ThirdMsgSendAltTask implements ThirdMsgManager.MainThreadTask {
    public final Context context;
    public final ThirdMsgManager manager;
    public final int msgSource;
    public final String msg;

    public ThirdMsgSendAltTask(ThirdMsgManager manager,
                               Context context, int msgSource,
                               String msg) {
        this.manager = manager;
        this.context = context;
        this.msgSource = msgSource;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Errors from building the bundle or starting the service are caught and ignored.
        try {
            StpushUtils.startPushService(context
                    , SdkBundles.thirdPlatformOriginBundle(msgSource
                            , msg
                            , false));
        } catch (Throwable e) {
        }
    }
}
