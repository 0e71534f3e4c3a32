/*
 * Callback for a command result. On success it stores its captured sn through
 * PushSettings.setPushSwitchOn, using the context captured at construction. Failures change
 * nothing.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.helper.PushSettings;

import org.json.JSONObject;

public class ReportCallback implements PushCommandHandler.ResultCallback<JSONObject, String> {
    public final PushCommandHandler owner;
    public final Context context;
    public final String sn;

    public ReportCallback(PushCommandHandler outer, Context cx, String str) {
        this.owner = outer;
        this.context = cx;
        this.sn = str;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) {
        PushSettings.setPushSwitchOn(this.context, this.sn);
    }

    /**
     * On failure the stored switch value is left as it was.
     */
    @Override
    public void onFailure(int code, String msg, String firstBindAlias) {
    }
}
