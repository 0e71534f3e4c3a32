/*
 * HTTP callback for the app-version install report; its onResponse body is empty, so every
 * response is ignored.
 */
package com.my.sdk.stpush.business.report;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.result.HttpResult;

class AppVersionCallback extends HttpCallback<String, String> {

    @Override
    public void onResponse(String tag, String data, HttpResult<String, Exception> result) {

    }
}
