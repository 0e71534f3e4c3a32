package com.my.sdk.core.http.request;

import com.my.sdk.core.http.flow.RequestFlow;
import com.my.sdk.core.http.model.Response;
import com.my.sdk.core.http.response.Result;
import com.my.sdk.core.http.result.HttpResult;

/**
 * The answer to one request: URL, tag, HTTP status, body text, or the exception that ended it.
 */
public class HttpResponse<K, E> implements HttpResult<K, E>, Response<K, E>, RequestFlow<K, E>, Result<K, E> {
    public final String url;
    public final Object tag;
    public final int code;
    public final K body;
    public final E exception;

    public HttpResponse(String url, Object tag, int code, K body, E exception) {
        this.url = url;
        this.tag = tag;
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
