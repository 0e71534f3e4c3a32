package com.my.sdk.core.http.model;

/**
 * The answer to a request as the Response callbacks see it (a com.my.sdk.core.http.request.HttpResponse).
 */
public interface Response<K, E> {
}
