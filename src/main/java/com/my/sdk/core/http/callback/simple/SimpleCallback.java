package com.my.sdk.core.http.callback.simple;

import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.callback.HttpCallback;

/**
 * An HttpCallback whose errors arrive as onFailure.
 */
public abstract class SimpleCallback<K, V> extends HttpCallback<K, V> {
    public abstract void onFailure(String msg, String body, HttpResponse<K, Exception> response, Exception error);

    @Override
    public void onError(String msg, String body, HttpResponse<K, Exception> response, Exception e) {
        onFailure(msg, body, response, e);
    }
}
