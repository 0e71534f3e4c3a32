/*
 * Handles the recent-use upload response by recording the current time in milliseconds when the
 * JSON status is "1". RecentUseCollectTask reads that time to skip further uploads the same day.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.content.Context;

import com.my.sdk.stpush.business.statistics.core.net.RequestCallback;
import com.my.sdk.stpush.business.statistics.storage.SharedPrefsHelper;
import com.my.sdk.stpush.business.utils.Logger2;

import org.json.JSONObject;

public class RecentUseResponseHandler implements RequestCallback<String> {

    public final NewUserReporter collector;
    public final Context appContext;

    public RecentUseResponseHandler(NewUserReporter collector, Context appContext) {
        this.collector = collector;
        this.appContext = appContext;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Parsed as received, unlike the register response, which is decoded first.
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            if ("1".equals(status)) {
                SharedPrefsHelper.putLong(appContext,
                        "last_collect_recent_use_time",
                        System.currentTimeMillis());
            }
        } catch (Exception e) {
            // On a parse error the timestamp stays unchanged, so the next eligible run uploads
            // again.
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Empty, so a failed request likewise leaves the timestamp as it was.
     */
    @Override
    public void onFailure(int code, String message) {
    }

}
