package com.my.sdk.core.http;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Request parameters of the push SDK's HTTP client.
 */
public class HttpManager {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public Set<String> getParameterKeys() {
        return values.keySet();
    }

    public Object getClientParameter(String key) {
        return values.get(key);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Ordered name/value pairs sent as query (GET) or form body (POST). */
    public static class RequestParams extends HttpManager {

        public RequestParams put(String key, String value, boolean... replace) {
            if (key != null) {
                values.put(key, value == null ? "" : value);
            }
            return this;
        }

        public void clear() {
            values.clear();
        }

        /** A copy, so the holder can be cleared and reused while a request is on its way. */
        public RequestParams build() {
            RequestParams p = new RequestParams();
            p.values.putAll(values);
            return p;
        }
    }

    public static class Params extends RequestParams {
    }

    public static class Builder extends Params {
    }
}
