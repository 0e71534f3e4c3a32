/*
 * Request callback whose success and failure handlers both do nothing, for requests whose outcome
 * is not needed.
 */
package com.my.sdk.stpush.common.inner;

import com.my.sdk.core.http.request.callback.RequestCallback;
import com.my.sdk.core.http.response.Result;

/**
 * Callback that ignores the request result.
 */
public class SilentCallback extends RequestCallback<String, String> {

    public final PushContext owner;

    public SilentCallback(PushContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String key, String result, Result<String, Exception> response) {

    }

    /**
     * Failures, including the exception, are dropped without logging.
     */
    @Override
    public void onFailure(String key, String result, Result<String, Exception> response, Exception e) {

    }
}
