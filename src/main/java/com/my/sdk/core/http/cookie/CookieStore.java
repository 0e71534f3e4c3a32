package com.my.sdk.core.http.cookie;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Keeps the server's cookies between requests (in memory).
 */
public class CookieStore {
    public final CookieManager manager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public CookieStore build() {
            CookieStore store = new CookieStore();
            CookieHandler.setDefault(store.manager);
            return store;
        }
    }
}
