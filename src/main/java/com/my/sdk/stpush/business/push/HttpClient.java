/*
 * Implements the HttpRequester contract for GET, POST and file upload on top of HttpRequests. Each
 * call first checks the URL and reports an empty one straight to the callback, without sending
 * anything. GET and POST copy their parameters into one shared builder field. Each request gets a
 * per-kind callback object (GetRequestCallback, PostRequestCallback or UploadRequestCallback),
 * which reports back through dispatchSuccess and dispatchError. Those two reach the private
 * deliver methods, which skip a null callback.
 */
package com.my.sdk.stpush.business.push;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.HttpRequests;
import com.my.sdk.core.http.UploadBody;
import com.my.sdk.stpush.business.statistics.core.request.HttpRequester;
import com.my.sdk.stpush.business.statistics.core.request.RequestCallback;
import com.my.sdk.stpush.business.utils.CommonUtils;
import com.my.sdk.stpush.common.inner.register.RetryInterceptor;

import java.util.Iterator;
import java.util.Map;

public class HttpClient implements HttpRequester<String> {

    public static final int ERROR_URL_EMPTY = 0xC0000001;

    /**
     * Shared by every GET and POST on this instance: it is cleared, then refilled, at the start of
     * each call.
     */
    public HttpManager.Builder requestBuilder = HttpManager.newBuilder();

    public HttpClient() {

    }

    /**
     * Static bridge so the callback classes can reach the private deliverSuccess; it needs a
     * non-null client.
     */
    public static void dispatchSuccess(HttpClient client, String data, RequestCallback callback) {
        client.deliverSuccess(data, callback);
    }

    public static void dispatchError(HttpClient client, int code, String message, RequestCallback callback) {
        client.deliverError(code, message, callback);
    }

    @Override
    public void get(String url, Map<String, String> params, RequestCallback<String> callback) {
        // Clears parameters left in the builder by the previous request before new ones are added.
        ensureInitialized();
        // Because url is a String, the String overload applies: null, blank or the text "null" in
        // any case all count as empty.
        if (CommonUtils.isEmpty(url)) {
            deliverError(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        requestBuilder = applyParams(params);
        // Tagged with this client's hashCode; the body is decoded by GetRequestCallback before it
        // reaches the caller.
        HttpRequests.get(url).tag(hashCode()).params(requestBuilder.build()).execute(new GetRequestCallback(this, url, callback));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void post(String url, Map params, RequestCallback callback) {
        ensureInitialized();
        if (CommonUtils.isEmpty(url)) {
            deliverError(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        requestBuilder = applyParams(params);
        // Same as get, except it adds a RetryInterceptor to the request and decodes the body
        // through PostRequestCallback.
        HttpRequests.post(url).tag(hashCode()).params(requestBuilder.build()).retry(new RetryInterceptor(2, false, true)).execute(new PostRequestCallback(this, url, callback));
    }

    @Override
    public void upload(String url, String fileURL, Map params, RequestCallback callback) {
        ensureInitialized();
        if (CommonUtils.isEmpty(url)) {
            deliverError(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        // An empty or "null" file URL is passed to UploadBody as "". The params map is not sent
        // with an upload.
        fileURL = CommonUtils.isEmpty(fileURL) ? "" : fileURL;
        UploadBody uploadInterceptor = new UploadBody(fileURL);
        HttpRequests.post(url).tag(hashCode()).body(uploadInterceptor).execute(new UploadRequestCallback(this, callback));
    }

    private void ensureInitialized() {
        if (!CommonUtils.isNull(requestBuilder)) {
            requestBuilder.clear();
        }
    }

    /**
     * Recreates the builder if it was nulled, then copies the entries; an empty or null map leaves
     * it as ensureInitialized left it.
     */
    private HttpManager.Builder applyParams(Map<String, String> params) {
        if (CommonUtils.isNull(requestBuilder)) {
            requestBuilder = HttpManager.newBuilder();
        }
        if (CommonUtils.isEmpty(params)) return requestBuilder;

        Iterator<?> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> temp = (Map.Entry<String, String>) iterator.next();
            // Skips null entries and entries whose key counts as empty under CommonUtils, so {"" :
            // "x", "null" : "y"} adds nothing. A null value is still passed to put.
            if (CommonUtils.isNull(temp) || CommonUtils.isEmpty(temp.getKey())) continue;
            requestBuilder.put(temp.getKey(), temp.getValue());
        }
        return requestBuilder;
    }

    private void deliverSuccess(String data, RequestCallback callback) {
        if (CommonUtils.isNull(callback)) return;
        callback.onSuccess(data);
    }

    /**
     * An empty URL reports ERROR_URL_EMPTY here on the caller's thread; a null callback makes the
     * error vanish silently.
     */
    private void deliverError(int code, String message, RequestCallback callback) {
        if (CommonUtils.isNull(callback)) return;
        callback.onFailure(code, message);
    }
}
