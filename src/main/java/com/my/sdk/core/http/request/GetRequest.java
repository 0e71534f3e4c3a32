package com.my.sdk.core.http.request;

/**
 * A GET request.
 */
public class GetRequest {
    public static class Builder extends RequestBuilder {
        public Builder(String url) {
            super(url, "GET");
        }
    }
}
