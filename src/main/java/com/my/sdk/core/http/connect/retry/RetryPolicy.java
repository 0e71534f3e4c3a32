package com.my.sdk.core.http.connect.retry;

/**
 * How often a request that failed to reach the server is sent again.
 */
public class RetryPolicy {
    public final int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
