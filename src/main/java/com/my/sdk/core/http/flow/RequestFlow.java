package com.my.sdk.core.http.flow;

/**
 * The answer to a request as the RequestFlow callbacks see it (a com.my.sdk.core.http.request.HttpResponse).
 */
public interface RequestFlow<K, E> {
}
