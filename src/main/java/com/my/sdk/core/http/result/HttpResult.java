package com.my.sdk.core.http.result;

/**
 * The answer to a request as the HttpResult callbacks see it (a com.my.sdk.core.http.request.HttpResponse).
 */
public interface HttpResult<K, E> {
}
