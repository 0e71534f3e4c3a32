package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

import java.util.Map;

/**
 * Holds one pending command request until ConfigRegister reports on the push config. It then
 * either sends the request through postConfig or reports a failure code to the command's
 * ResultCallback, and each callback unregisters the listener before acting.
 */
public class PushConfigCallback extends ConfigRegister.ReadyListener{

    public final PushCommandHandler handler;

    public final PushCommandHandler.ResultCallback callback;

    public final String responseId;

    public final Context context;

    public final String appServerUrl;

    public final Map<String,Object> params;

    public PushConfigCallback(PushCommandHandler handler, PushCommandHandler.ResultCallback callback, String responseId, Context context,String appServerUrl,Map<String,Object> params) {
        this.handler = handler;
        this.callback = callback;
        this.responseId = responseId;
        this.context = context;
        this.appServerUrl = appServerUrl;
        this.params = params;
    }

    private void removeListener() {
        ConfigRegister.getInstance().removeListener(this);
    }

    @Override
    public void onConfig(PushConfig pushConfig) {
        removeListener();

        // The app id is checked here and again in postConfig; a missing id yields PARAM_ERROR_CODE
        // with the original sn.
        if (PushConfig.isAppIdMissing(pushConfig)) {
            PushCommandHandler.reportFailure(handler,callback, PushCommandHandler.PARAM_ERROR_CODE, "pushConfig Illegal", responseId);
            return;
        }

        PushCommandHandler.postConfig(handler,context, pushConfig, appServerUrl, params, responseId, callback);
    }

    @Override
    public void onCompleted() {
        removeListener();
        // 100006 and 100004 are both above 100000, so sendMessage passes them through unchanged
        // instead of folding them into 100001.
        PushCommandHandler.reportFailure(handler,callback, 100006, "", responseId);
    }

    @Override
    public void onError(String errorMsg) {
        removeListener();
        // The error text reaches the ResultCallback, but the shown callbacks drop it and keep only
        // the code.
        PushCommandHandler.reportFailure(handler,callback, 100004, errorMsg, responseId);
    }
}
