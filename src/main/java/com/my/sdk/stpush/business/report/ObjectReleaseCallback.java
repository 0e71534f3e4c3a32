/*
 * Callback passed when cancelling pending report requests; onResponse is empty, so cancellation
 * results are ignored.
 */
package com.my.sdk.stpush.business.report;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;

class ObjectReleaseCallback extends HttpCallback<String, String> {

    @Override
    public void onResponse(String tag, String data, HttpResult<String, Exception> result) {

    }
}
