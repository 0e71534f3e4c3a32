/*
 * Response holder for a JS service call with a status code, a message and untyped data. Both
 * status 200 and 406 count as success.
 */
package com.work.user.js;

import androidx.annotation.Keep;

import app.common.dataminer.model.ResponseDataHolder;

@Keep
public class JsServiceEntity extends ResponseDataHolder<String> {
    public int ret;
    public String msg;
    public Object data;

    @Override
    public int getResponseStatus() {
        return ret;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return ret == 200 || ret == 406;
    }
}
