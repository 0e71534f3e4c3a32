/*
 * Marks the app as registered in shared preferences when the register response, once passed
 * through StringUtil.decode, parses as JSON with status "1".
 */
package com.my.sdk.stpush.business.c.b.report;

import android.content.Context;

import com.my.sdk.stpush.business.statistics.core.net.RequestCallback;
import com.my.sdk.stpush.business.statistics.storage.SharedPrefsHelper;
import com.my.sdk.stpush.business.utils.Logger2;
import com.my.sdk.stpush.business.utils.StringUtil;

import org.json.JSONObject;

public class RegisterResponseHandler implements RequestCallback<String> {

    public final RegisterReporter2 registerReporter;
    public final Context appContext;

    public RegisterResponseHandler(RegisterReporter2 registerReporter, Context appContext) {
        this.registerReporter = registerReporter;
        this.appContext = appContext;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Decoded before parsing; if decoding or parsing throws, the message is logged and the
            // flag stays as it was.
            String decoded = StringUtil.decode(response);
            JSONObject json = new JSONObject(decoded);
            String status = json.optString("status");
            if ("1".equals(status)) {
                // Only ever writes true; nothing here clears the flag on other statuses.
                SharedPrefsHelper.putBoolean(appContext, "register", true);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Failures are ignored and leave the flag as it was.
     */
    @Override
    public void onFailure(int code, String message) {
    }

}
