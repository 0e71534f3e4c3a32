package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;

import org.json.JSONObject;

/**
 * Answer of client/refreshDeviceToken: whether the vendor token was stored ({"result":true}).
 */
public class ThirdTokenCallback extends PushApiCallback<Boolean> {
    public ThirdTokenCallback(PushApi api, HttpCallback<String, Boolean> callback) {
        super(api, callback, "refreshDeviceToken");
    }

    @Override
    Boolean parse(JSONObject data) {
        return data.optBoolean("result");
    }
}
