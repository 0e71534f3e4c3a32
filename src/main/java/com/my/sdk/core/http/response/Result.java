package com.my.sdk.core.http.response;

/**
 * The answer to a request as the Result callbacks see it (a com.my.sdk.core.http.request.HttpResponse).
 */
public interface Result<K, E> {
}
