package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.stpush.common.bean.PushConfig;

import org.json.JSONObject;

/**
 * Answer of api/fetch_server: where the long connection goes ({"appkey":..,"host":..,"port":..});
 * the host is kept as the config's app secret and the port as its app token.
 */
public class PushTypeCallback extends PushApiCallback<PushConfig> {
    public PushTypeCallback(PushApi api, HttpCallback<String, PushConfig> callback) {
        super(api, callback, "fetch_server");
    }

    @Override
    PushConfig parse(JSONObject data) {
        PushConfig config = new PushConfig();
        config.setServerUrl(data.optString("appkey"));
        config.setAppSecret(data.optString("host"));
        config.setAppToken(data.optString("port"));
        return config;
    }
}
