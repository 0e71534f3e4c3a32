package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.stpush.common.bean.PushControl;

import org.json.JSONObject;

/**
 * Answer of client/initPushConfig: the switches of the SDK (missing ones keep their defaults).
 */
public class PushControlCallback extends PushApiCallback<PushControl> {
    public PushControlCallback(PushApi api, HttpCallback<String, PushControl> callback) {
        super(api, callback, "initPushConfig");
    }

    @Override
    PushControl parse(JSONObject data) {
        PushControl c = new PushControl();
        c.setCloseGtInit(data.optBoolean("closeGtInit", c.getCloseGtInit()));
        c.setCloseStInit(data.optBoolean("closeStInit", c.getCloseStInit()));
        c.setReportAppList(data.optBoolean("reportAppList", c.getReportAppList()));
        c.setReportRunning(data.optBoolean("reportRunning", c.getReportRunning()));
        c.setReportInstall(data.optBoolean("reportInstall", c.getReportInstall()));
        c.setReportOnline(data.optBoolean("reportOnline", c.getReportOnline()));
        c.setReportActive(data.optBoolean("reportActive", c.getReportActive()));
        return c;
    }
}
