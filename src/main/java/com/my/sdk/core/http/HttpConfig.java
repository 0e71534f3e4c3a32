/*
 * Holds the HTTP client's cookie store, cache store and connection factory, filled through a
 * builder. The builder writes straight into the one HttpConfig it creates up front. build
 * therefore returns that same object each time, and later builder calls still change it. Fields
 * left unset stay null.
 */
package com.my.sdk.core.http;

import com.my.sdk.core.http.connect.impl.ConnectionFactory;
import com.my.sdk.core.http.cookie.CookieStore;
import com.my.sdk.core.http.simple.cache.CacheStore;

/**
 * Settings of the HTTP client: cookie store, cache store and the connection factory.
 */
public class HttpConfig {
    public CookieStore cookieStore;
    public CacheStore cacheStore;
    public ConnectionFactory connectionFactory;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder cookieStore(CookieStore store) {
            config.cookieStore = store;
            return this;
        }

        public Builder cacheStore(CacheStore store) {
            config.cacheStore = store;
            return this;
        }

        public Builder connectFactory(ConnectionFactory factory) {
            config.connectionFactory = factory;
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
