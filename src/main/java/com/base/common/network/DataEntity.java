/*
 * Response wrapper that maps the public fields code, msg and data onto ResponseDataHolder. The
 * status is code, success means code is exactly 0, and a message is flagged for display whenever
 * msg is non-empty.
 */
package com.base.common.network;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.common.dataminer.model.ResponseDataHolder;

@Keep
public class DataEntity<Data> extends ResponseDataHolder<Data> {

    public int code;

    public String msg;

    public Data data;

    @Override
    public int getResponseStatus() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    @Override
    public Data getResponseData() {
        return data;
    }

    @Override
    public void setResponseData(Data responseData) {
        this.data = responseData;
    }

    @Override
    public boolean isShowMsg() {
        return !TextUtils.isEmpty(getResponseMsg());
    }
}
