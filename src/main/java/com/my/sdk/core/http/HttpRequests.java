/*
 * Static shortcuts that return the same GET and POST request builders as HttpClient for the given
 * URL.
 */
package com.my.sdk.core.http;

import com.my.sdk.core.http.request.GetRequest;
import com.my.sdk.core.http.request.PostRequest;

/**
 * Shorthand for HttpClient.get/post.
 */
public class HttpRequests {
    public static GetRequest.Builder get(String url) {
        return HttpClient.get(url);
    }

    public static PostRequest.Builder post(String url) {
        return HttpClient.post(url);
    }
}
