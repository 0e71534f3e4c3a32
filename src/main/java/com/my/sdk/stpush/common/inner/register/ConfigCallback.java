package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.stpush.common.bean.Type;

import org.json.JSONObject;

/**
 * Answer of client/register: the client id and the server time ({"clientId":..,"ts":..}).
 */
public class ConfigCallback extends PushApiCallback<Type> {
    public ConfigCallback(PushApi api, HttpCallback<String, Type> callback) {
        super(api, callback, "register");
    }

    @Override
    Type parse(JSONObject data) {
        Type type = new Type();
        type.setClientId(data.optString("clientId"));
        type.setServerTs(data.optString("ts"));
        return type;
    }
}
