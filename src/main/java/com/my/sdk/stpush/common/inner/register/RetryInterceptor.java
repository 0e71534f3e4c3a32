package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.connect.retry.RetryPolicy;

/**
 * The push API's retry rule: up to maxRetries more attempts when the server cannot be reached.
 */
public class RetryInterceptor extends RetryPolicy {
    public RetryInterceptor(int maxRetries) {
        super(maxRetries);
    }

    public RetryInterceptor(int maxRetries, boolean refreshSession) {
        super(maxRetries);
    }

    public RetryInterceptor(int maxRetries, boolean refreshSession, boolean form) {
        super(maxRetries);
    }
}
