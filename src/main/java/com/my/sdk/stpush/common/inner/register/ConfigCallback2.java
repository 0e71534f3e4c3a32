/*
 * Receives the config request's result for ConfigRegister and signals onReady first, whether the
 * request succeeded or failed. A returned Type goes to handleConfig, while an error becomes
 * onError carrying the response body. Both paths end by setting serverTsPending, which lets a
 * later addListener start the timestamp-then-config sequence again.
 */
package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Type;

public class ConfigCallback2 extends HttpCallback<String, Type> {
    public final ConfigRegister owner;

    public ConfigCallback2(ConfigRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Type config, String rawString, HttpResponse<String, Exception> response) {
        LogUtils.e(ConfigRegister.logTag + "requestConfig>>>onResponse msg " + rawString);
        ConfigRegister.accessNotifyReady(owner);
        ConfigRegister.accessHandleConfig(owner, config);
        ConfigRegister.accessServerTsPending(owner).set(true);
    }

    @Override
    public void onError(String msg, String body, HttpResponse<String, Exception> response, Exception e) {
        LogUtils.e(ConfigRegister.logTag + "requestConfig>>>onError msg " + body + " code " + msg);
        ConfigRegister.accessNotifyReady(owner);
        ConfigRegister.accessNotifyError(owner, body);
        ConfigRegister.accessServerTsPending(owner).set(true);
    }
}
