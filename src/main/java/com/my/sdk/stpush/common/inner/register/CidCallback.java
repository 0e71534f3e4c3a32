/*
 * Adapts the timestamp request's result to a ConfigRegister.Callback. A non-empty timestamp is
 * saved through the owning register before the listener's onSuccess runs. An empty body or any
 * request error ends in the listener's onFailure.
 */
package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core_framework.utils.ObjectUtils;

public class CidCallback extends HttpCallback<String, String> {
    public final ConfigRegister owner;
    public final ConfigRegister.Callback listener;

    public CidCallback(ConfigRegister owner, ConfigRegister.Callback callback) {
        this.owner = owner;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String serverTs, String rawString, HttpResponse<String, Exception> response) {
        // An empty body is turned into onError with empty strings and nulls, so the listener never
        // receives an empty timestamp and nothing is saved.
        if (ObjectUtils.trimToEmptyNull(serverTs)) {
            onError("", "", response, null);
            return;
        }
        ConfigRegister.accessSaveServerTs(owner, serverTs);
        if (!ObjectUtils.isEmpty(listener)) {
            listener.onSuccess(serverTs);
        }
    }
    @Override
    public void onError(String msg, String body, HttpResponse<String, Exception> response, Exception e) {
        super.onError(msg, body, response, e);
        if (!ObjectUtils.isEmpty(listener)) {
            listener.onFailure();
        }
    }
}
