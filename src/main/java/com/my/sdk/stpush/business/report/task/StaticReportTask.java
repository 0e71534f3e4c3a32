/*
 * Relays the HTTP outcomes of the static report through PushExecutor to the caller's HttpCallback,
 * using the "sdkStaticReport" key for decoding. It differs from its sibling tasks in onResult.
 * There, the first argument to dispatchResult is a constant Boolean.TRUE rather than the decoded
 * text, which fits Boolean-typed callbacks such as MsgReportCallback. onSuccess and onFailure
 * delegate as in the other tasks.
 */
package com.my.sdk.stpush.business.report.task;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;
import com.my.sdk.stpush.config.callback.ResponseCallback;
import com.my.sdk.stpush.helper.SignUtils;

public class StaticReportTask extends ResponseCallback<String> {
    public final PushExecutor reporter;
    public final HttpCallback callback;

    public StaticReportTask(PushExecutor reporter, HttpCallback callback) {
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public void onResult(String data, HttpResult<String, Exception> result) {
        String decodedData = SignUtils.decodePayload(data, "sdkStaticReport");

        // Boolean.TRUE stands in for the data argument, so the callback receives a flag while the
        // decoded text is still passed alongside.
        reporter.dispatchResult(callback, Boolean.TRUE, decodedData, result);
    }

    @Override
    public void onSuccess(HttpResult<String, Exception> result, String data) {
        reporter.handleResponse(callback, data, result, "sdkStaticReport");
    }

    @Override
    public void onFailure(String tag, String errCode,
                          HttpResult<String, Exception> httpResult, Exception e) {
        reporter.dispatchFailure(callback, tag, errCode, httpResult, e);
    }
}
