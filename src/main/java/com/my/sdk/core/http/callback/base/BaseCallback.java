/*
 * Passes a raw HTTP response to exactly one of two hooks a subclass must implement, casting the
 * body to K without converting it.
 */
package com.my.sdk.core.http.callback.base;

import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.ResponseListener;
import com.my.sdk.core.http.result.HttpResult;

/**
 * Receives the raw answer text (K) with a message: the status on failure.
 */
public abstract class BaseCallback<K, V> implements ResponseListener {
    public abstract void onSuccess(K response, String message, HttpResult<K, Exception> result);

    public abstract void onFailure(K response, String message, HttpResult<K, Exception> result, Exception error);

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(HttpResponse<String, Exception> r) {
        HttpResponse<K, Exception> response = (HttpResponse<K, Exception>) (HttpResponse<?, Exception>) r;
        if (r.isSuccessful()) {
            // On success the message is the status code as text, such as "200".
            onSuccess((K) r.body, String.valueOf(r.code), response);
        } else {
            // On failure the message is the exception's text when there is one, otherwise the
            // status code, such as "404".
            onFailure((K) r.body, r.exception != null ? String.valueOf(r.exception) : String.valueOf(r.code), response, r.exception);
        }
    }
}
