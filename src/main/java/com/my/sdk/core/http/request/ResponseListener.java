package com.my.sdk.core.http.request;

/**
 * What a request hands its answer to (on the main thread).
 */
public interface ResponseListener {
    void deliver(HttpResponse<String, Exception> response);
}
