/*
 * Request callback for an app-list upload that writes the time it was constructed with into
 * PushSettings under one fixed key. It writes on success and on failure alike, so the stored time
 * moves forward even when the upload does not reach the server.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core.http.request.callback.RequestCallback;
import com.my.sdk.core.http.response.Result;
import com.my.sdk.stpush.helper.PushSettings;

public class AppListUploadCallback extends RequestCallback<String, String> {

    public final PushContext owner;

    public final Context context;

    /**
     * Time supplied by the caller when the upload starts. It is stored as its decimal string, for
     * example 1700 becomes "1700".
     */
    public final long lastTime;

    public AppListUploadCallback(final PushContext owner, final Context context, final long lastTime) {
        this.owner = owner;
        this.context = context;
        this.lastTime = lastTime;
    }

    @Override
    public void onSuccess(String key, String result, Result<String, Exception> response) {
        // record the upload time.
        PushSettings.putSetting(context,
                "com_my_sdk_stpush_last_upload_applist_time", lastTime + "");
    }

    /**
     * The failure path writes the same value as onSuccess, so a failed upload is not retried
     * sooner than a successful one.
     */
    @Override
    public void onFailure(String key, String result, Result<String, Exception> response, Exception e) {
        // record the upload time.
        PushSettings.putSetting(context,
                "com_my_sdk_stpush_last_upload_applist_time", lastTime + "");
    }
}
