package com.my.sdk.stpush.business.statistics.core.request;

/**
 * Result of a statistics request: the (decoded) answer text, or an error code and message.
 */
public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
