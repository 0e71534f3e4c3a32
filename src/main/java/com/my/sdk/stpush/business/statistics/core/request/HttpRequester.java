package com.my.sdk.stpush.business.statistics.core.request;

import java.util.Map;

/**
 * How the statistics module sends its reports (implemented by the push SDK's HttpClient).
 */
public interface HttpRequester<T> {
    void get(String url, Map<String, String> params, RequestCallback<T> callback);

    void post(String url, Map params, RequestCallback callback);

    void upload(String url, String fileURL, Map params, RequestCallback callback);
}
