package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.config.callback.ResponseCallback;
import com.my.sdk.stpush.helper.SignUtils;

import org.json.JSONObject;

/**
 * Common part of the push API's answers: {"code":"0","msg":..,"RQXGIr":<wrapped data>}. Code "0"
 * hands the parsed data to the caller's callback, anything else its error.
 */
abstract class PushApiCallback<V> extends ResponseCallback<String> {
    final PushApi api;
    final HttpCallback<String, V> callback;
    private final String tag;

    PushApiCallback(PushApi api, HttpCallback<String, V> callback, String tag) {
        this.api = api;
        this.callback = callback;
        this.tag = tag;
    }

    /** The value of the decoded data object; null when it lacks what the caller needs. */
    abstract V parse(JSONObject data);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(HttpResult<String, Exception> results, String response) {
        super.onSuccess(results, response);
        HttpResponse<String, Exception> r = (HttpResponse<String, Exception>) results;
        try {
            JSONObject body = new JSONObject(response);
            if (!"0".equals(body.optString("code"))) {
                PushApi.accessNotifyFailure(api, callback, body.optString("msg"), response, r, null);
                return;
            }
            String data = SignUtils.decodePayload(response, tag);
            V value = parse(ObjectUtils.trimToEmptyNull(data) ? new JSONObject() : new JSONObject(data));
            if (value == null) {
                PushApi.accessNotifyFailure(api, callback, "bad data", response, r, null);
                return;
            }
            PushApi.accessNotifyResult(api, callback, value, data, r);
        } catch (Exception e) {
            PushApi.accessNotifyFailure(api, callback, String.valueOf(e), response, r, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(String errorMsg, String body, HttpResult<String, Exception> results, Exception e) {
        PushApi.accessNotifyFailure(api, callback, errorMsg, body, (HttpResponse<String, Exception>) results, e);
    }
}
