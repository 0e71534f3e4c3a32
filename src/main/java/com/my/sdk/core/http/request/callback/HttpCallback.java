package com.my.sdk.core.http.request.callback;

import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.result.HttpResult;

/**
 * Receives a parsed answer: V is the parsed value, K the raw text.
 */
public abstract class HttpCallback<K, V> {
    public void onSuccess(V value, K raw, HttpResponse<K, Exception> response) {
    }

    public void onError(String msg, String body, HttpResponse<K, Exception> response, Exception e) {
    }

    public void onMessage(HttpResponse<K, Exception> response, String message) {
    }

    public void onResponse(V value, K raw, HttpResult<K, Exception> result) {
    }
}
