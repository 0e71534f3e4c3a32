package com.my.sdk.core.http;

import com.my.sdk.core.http.request.GetRequest;
import com.my.sdk.core.http.request.PostRequest;

/**
 * Entry of the push SDK's HTTP client. The system property "stpush.server" (for example
 * http://127.0.0.1:8765) replaces the scheme, host and port of every request URL.
 */
public class HttpClient {
    private static volatile HttpConfig config = HttpConfig.newBuilder().build();

    public static void setConfig(HttpConfig c) {
        if (c != null) {
            config = c;
        }
    }

    public static HttpConfig getConfig() {
        return config;
    }

    public static GetRequest.Builder get(String url) {
        return new GetRequest.Builder(url);
    }

    public static PostRequest.Builder post(String url) {
        return new PostRequest.Builder(url);
    }
}
