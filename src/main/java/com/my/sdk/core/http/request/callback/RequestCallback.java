package com.my.sdk.core.http.request.callback;

import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.ResponseListener;
import com.my.sdk.core.http.response.Result;

/**
 * Receives the request URL (key) and the body text (result).
 */
public abstract class RequestCallback<K, V> implements ResponseListener {
    public abstract void onSuccess(K key, V result, Result<K, Exception> response);

    public abstract void onFailure(K key, V result, Result<K, Exception> response, Exception e);

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(HttpResponse<String, Exception> r) {
        HttpResponse<K, Exception> response = (HttpResponse<K, Exception>) (HttpResponse<?, Exception>) r;
        if (r.isSuccessful()) {
            onSuccess((K) r.url, (V) r.body, response);
        } else {
            onFailure((K) r.url, (V) r.body, response, r.exception);
        }
    }
}
