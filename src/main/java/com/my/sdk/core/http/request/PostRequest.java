package com.my.sdk.core.http.request;

/**
 * A POST request.
 */
public class PostRequest {
    public static class Builder extends RequestBuilder {
        public Builder(String url) {
            super(url, "POST");
        }
    }
}
