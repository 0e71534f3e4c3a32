/*
 * HTTP callback for message reports; onResponse does nothing, so report results are discarded.
 */
package com.my.sdk.stpush.business.report;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;

class MsgReportCallback extends HttpCallback<String, Boolean> {

    @Override
    public void onResponse(Boolean data, String tag, HttpResult<String, Exception> result) {

    }
}
