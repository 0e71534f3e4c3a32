/*
 * Adapts the HTTP library's callbacks for a POST sent by HttpClient.post back to the caller's
 * RequestCallback. A successful body passes through SignUtils.decodePayload, labelled with the
 * request URL, before delivery. A failure code arrives as a string and is turned into an int. Both
 * outcomes go through HttpClient's static dispatch methods, which do nothing when the caller
 * passed no callback.
 */
package com.my.sdk.stpush.business.push;

import com.my.sdk.core.http.model.Response;
import com.my.sdk.core_framework.utils.text.ConvertUtils;
import com.my.sdk.stpush.business.statistics.core.request.RequestCallback;
import com.my.sdk.stpush.helper.SignUtils;

public class PostRequestCallback extends com.my.sdk.stpush.config.callback.ResponseCallback<String> {
    public final HttpClient client;
    public final String url;
    public final RequestCallback callback;

    public PostRequestCallback(HttpClient client, String url, RequestCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String, Exception> response, String result) {
        // The "post " prefix plus the URL labels this decode, matching the "get " label used for
        // GET responses.
        HttpClient.dispatchSuccess(client, SignUtils.decodePayload(result, "post " + url), callback);
    }

    /**
     * Left empty; delivery to the caller happens only in onSuccess and onFailure.
     */
    @Override
    public void onResponse(String result, Response<String, Exception> response) {

    }

    @Override
    public void onFailure(String code, String message, Response<String, Exception> response, Exception e) {
        int codeInt = ConvertUtils.toInt(code);
        HttpClient.dispatchError(client, codeInt, message, callback);
    }
}
