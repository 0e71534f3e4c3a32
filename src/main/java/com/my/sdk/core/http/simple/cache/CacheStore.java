package com.my.sdk.core.http.simple.cache;

/**
 * The directory the HTTP client may keep responses in.
 */
public class CacheStore {
    public final String dir;

    public CacheStore(String dir) {
        this.dir = dir;
    }

    public static Builder newBuilder(String dir) {
        return new Builder(dir);
    }

    public static class Builder {
        private final String dir;

        Builder(String dir) {
            this.dir = dir;
        }

        public CacheStore build() {
            return new CacheStore(dir);
        }
    }
}
