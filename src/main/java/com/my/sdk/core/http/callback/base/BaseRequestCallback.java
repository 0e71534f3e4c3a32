package com.my.sdk.core.http.callback.base;

import com.my.sdk.core.http.flow.RequestFlow;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.callback.HttpCallback;

/**
 * An HttpCallback whose results arrive as onSuccess/onFailure with the request flow.
 */
public abstract class BaseRequestCallback<K, V> extends HttpCallback<K, V> {
    public abstract void onSuccess(V data, K request, RequestFlow<K, Exception> flow);

    public abstract void onFailure(String errorCode, String message, RequestFlow<K, Exception> flow, Exception e);

    @Override
    public void onSuccess(V value, K raw, HttpResponse<K, Exception> response) {
        onSuccess(value, raw, (RequestFlow<K, Exception>) response);
    }

    @Override
    public void onError(String msg, String body, HttpResponse<K, Exception> response, Exception e) {
        onFailure(msg, body, response, e);
    }
}
