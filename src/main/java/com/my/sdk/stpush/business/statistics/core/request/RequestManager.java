package com.my.sdk.stpush.business.statistics.core.request;

/**
 * Holds the requester the statistics reports go through.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private volatile HttpRequester requester;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void setRequester(HttpRequester requester) {
        this.requester = requester;
    }

    public HttpRequester getRequester() {
        return requester;
    }
}
