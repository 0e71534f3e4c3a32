package com.my.sdk.stpush.common.inner;

import com.my.sdk.core.http.callback.base.BaseCallback;
import com.my.sdk.core.http.result.HttpResult;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import org.json.JSONObject;

/**
 * Bridges the HTTP layer to a ResultCallback. A body whose code is "0" and that carries a data
 * object reaches onSuccess with that data, and every other outcome reaches onFailure with
 * PARAM_ERROR_CODE.
 */
public class HttpResponseCallback extends BaseCallback<String,String> {

    public final PushCommandHandler handler;
    public final PushCommandHandler.ResultCallback callback;

    public HttpResponseCallback(PushCommandHandler handler, PushCommandHandler.ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response, String message, HttpResult<String, Exception> result) {
        parseResponse(callback, response);
    }

    @Override
    public void onFailure(String response, String message, HttpResult<String, Exception> result, Exception error) {
        // Transport failures pass an empty response id, so the resulting message carries an empty
        // sn.
        PushCommandHandler.reportFailure(handler,callback, PushCommandHandler.PARAM_ERROR_CODE, message , "");
    }

    private void parseResponse(PushCommandHandler.ResultCallback<JSONObject,String> callback, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            JSONObject data = jsonObject.optJSONObject("data");
            // A missing data object counts as failure even when code is "0". The sn is lost too,
            // because it is read from inside data.
            if (ObjectUtils.isEmpty(data)) {
                PushCommandHandler.reportFailure(handler,callback, PushCommandHandler.PARAM_ERROR_CODE, "", "");
                return;
            }

            // The sn was sent as the "callback" request parameter in postConfig and is read back
            // here, so data {"callback":"s1"} yields responseId "s1".
            String responseId = data.optString("callback");

            if (StringUtils.equals(code,PushCommandHandler.SUCCESS_CODE)) {
                PushCommandHandler.reportSuccess(handler,callback, data, responseId);
            } else {
                PushCommandHandler.reportFailure(handler,callback, PushCommandHandler.PARAM_ERROR_CODE, "", responseId);
            }

        } catch (Exception e) {
            LogUtils.e(e);
            // Malformed JSON ends here, with the exception text as the failure message.
            PushCommandHandler.reportFailure(handler,callback, PushCommandHandler.PARAM_ERROR_CODE, ObjectUtils.isEmpty(e) ? "" : e.toString(), "");
        }
    }
}
