package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;

import org.json.JSONObject;

/**
 * Answer of client/ts: the server time in milliseconds ({"ts":..}).
 */
public class ServerTsCallback extends PushApiCallback<String> {
    public ServerTsCallback(PushApi api, HttpCallback<String, String> callback) {
        super(api, callback, "ts");
    }

    @Override
    String parse(JSONObject data) {
        String ts = data.optString("ts");
        return ts.isEmpty() ? null : ts;
    }
}
