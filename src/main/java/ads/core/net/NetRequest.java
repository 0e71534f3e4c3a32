/*
 * Base for the SDK's HTTP requests: subclasses supply the body and its content type, while the
 * method, URL and listener are fixed at construction. Only POST has a constant; RequestQueue sends
 * any other method value as a GET. Caching defaults to on. getHeaders returns a fresh empty map on
 * each call, so headers come only from an override.
 */
package ads.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the ad SDK: method (0 GET, 1 POST), URL, headers, body, and the listener of
 * its response.
 */
public abstract class NetRequest {

    public static final int POST = 1;

    private final int method;
    private final String url;
    private final Response.Listener<String> listener;
    private boolean shouldCache = true;

    protected NetRequest(int method, String url, Response.Listener<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Response.Listener<String> getListener() {
        return listener;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public abstract String getBodyContentType();

    public abstract byte[] getBody() throws Exception;
}
