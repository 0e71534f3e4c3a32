/*
 * Passes the result of an upload started by HttpClient.upload to the caller's RequestCallback.
 * Unlike the GET and POST callbacks, it hands the success body over as received, without running
 * SignUtils.decodePayload. A failure's string code is turned into an int first. Both paths use
 * HttpClient's static dispatchers, which ignore a null caller callback.
 */
package com.my.sdk.stpush.business.push;

import com.my.sdk.core.http.model.Response;
import com.my.sdk.core_framework.utils.text.ConvertUtils;
import com.my.sdk.stpush.business.statistics.core.request.RequestCallback;

public class UploadRequestCallback extends com.my.sdk.stpush.config.callback.ResponseCallback<String> {

    public final HttpClient client;
    public final RequestCallback callback;

    public UploadRequestCallback(HttpClient client, RequestCallback callback) {
        this.client = client;
        this.callback = callback;
    }
    /**
     * Does nothing; only onSuccess and onFailure reach the caller.
     */
    @Override
    public void onResponse(String s, Response<String, Exception> response) {

    }

    @Override
    public void onFailure(String code, String message, Response<String, Exception> response, Exception e) {
        int codeInt = ConvertUtils.toInt(code);
        HttpClient.dispatchError(client, codeInt, message, callback);
    }

    @Override
    public void onSuccess(Response<String, Exception> response, String result) {
        HttpClient.dispatchSuccess(client, result, callback);
    }
}
