/*
 * Singleton that builds report requests for the stats server. Each report fills the common request
 * parameters, adds an event name and its fields, and posts to the report URL. Install reports
 * carry an integer tag so that cancel can drop them, and their answer is decoded by
 * SdkInstallTask, which is given this executor. Message reports wrap the caller's callback,
 * passing TRUE with the response text on success and FALSE with the error text on failure. The
 * dispatch methods forward results only when a callback is given.
 */
package com.my.sdk.stpush.business.report.task;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.RequestBuilder;
import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.config.ApiUrls;
import com.my.sdk.stpush.config.CommonParams;
import com.my.sdk.stpush.config.callback.ResponseCallback;

/**
 * Sends the push SDK's reports (install/update, message arrive/show/click) to the stats server,
 * tagged so a caller can cancel the ones it started.
 */
public class PushExecutor {
    private static final PushExecutor INSTANCE = new PushExecutor();

    public static PushExecutor getInstance() {
        return INSTANCE;
    }

    /** type "0" first install, "1" update. */
    public void reportInstall(int tag, String type, HttpCallback callback) {
        HttpManager.Params params = new HttpManager.Params();
        CommonParams.fillRequestParams(params);
        params.put("event", "sdkInstall");
        params.put("type", type);
        // The tag set here is the one cancel(tag) uses to find this request.
        HttpClient.post(ApiUrls.SDK_REPORT_URL).tag(tag).params(params).execute(new SdkInstallTask(this, callback));
    }

    public void cancel(int tag, HttpCallback callback) {
        RequestBuilder.cancel(tag);
        // The callback is called at once with three nulls, whether or not a request with that tag
        // existed, so it must not be null here.
        callback.onResponse(null, null, null);
    }

    @SuppressWarnings("unchecked")
    public void reportMessage(String type, String msgType, String msgId, String reportTime, String subType,
                              String code, String channel, String raw, final HttpCallback callback) {
        HttpManager.Params params = new HttpManager.Params();
        CommonParams.fillRequestParams(params);
        params.put("event", "msgReport");
        params.put("type", type);
        params.put("msgtype", msgType);
        params.put("msgid", msgId);
        params.put("reporttime", reportTime);
        params.put("subtype", subType);
        params.put("code", code);
        params.put("channel", channel);
        params.put("raw", raw);
        HttpClient.post(ApiUrls.SDK_REPORT_URL).params(params).execute(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpResult<String, Exception> results, String response) {
                // super.onSuccess runs first, then the caller gets TRUE and the response text.
                super.onSuccess(results, response);
                callback.onResponse(Boolean.TRUE, response, results);
            }

            @Override
            public void onFailure(String errorMsg, HttpResult<String, Exception> results, Exception e) {
                // The error message takes the place of the response text.
                callback.onResponse(Boolean.FALSE, errorMsg, results);
            }
        });
    }

    /** The decoded answer of a report task goes to its caller. */
    @SuppressWarnings("unchecked")
    public void dispatchResult(HttpCallback callback, Object value, String raw, HttpResult<String, Exception> result) {
        // With a null callback the result is dropped without notice.
        if (callback != null) {
            callback.onResponse(value, raw, result);
        }
    }

    public void handleResponse(HttpCallback callback, String data, HttpResult<String, Exception> result, String tag) {
        // Only logs that the tagged report answered; the data and callback are not passed on.
        LogUtils.i("report " + tag + " answered");
    }

    @SuppressWarnings("unchecked")
    public void dispatchFailure(HttpCallback callback, String tag, String errCode, HttpResult<String, Exception> result, Exception e) {
        if (callback != null) {
            // The result is passed on cast to HttpResponse, the type onError takes.
            callback.onError(tag, errCode, (HttpResponse) result, e);
        }
    }
}
