package com.my.sdk.stpush.common.inner.action;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.request.ResponseListener;
import com.my.sdk.stpush.common.inner.register.RetryInterceptor;

import java.util.Map;

/**
 * Sends a tag or alias command to the push API as a form POST.
 */
public class ActionConfigRequest {
    private static final ActionConfigRequest INSTANCE = new ActionConfigRequest();

    public static ActionConfigRequest getInstance() {
        return INSTANCE;
    }

    public void doRequest(String url, Map<String, Object> params, ResponseListener callback) {
        HttpManager.Params p = new HttpManager.Params();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                p.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        HttpClient.post(url).tag(hashCode()).params(p).retryPolicy(new RetryInterceptor(1)).execute(callback);
    }
}
