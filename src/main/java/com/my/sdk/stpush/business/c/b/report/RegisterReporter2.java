/*
 * Sends one register request per call to the register endpoint and leaves the outcome to
 * RegisterResponseHandler, which stores the register flag on success.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.content.Context;

import com.my.sdk.stpush.business.statistics.core.net.ApiEndpoint;
import com.my.sdk.stpush.business.statistics.core.net.HttpClient;
import com.my.sdk.stpush.business.statistics.storage.SharedPrefsHelper;
import com.my.sdk.stpush.business.utils.AppTypeResolver;
import com.my.sdk.stpush.business.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterReporter2 {

    public void sendRegister(Context context, String appKey,
                             String channel) {
        // This method does not read the stored register flag, so every call with a context sends a
        // request.
        if (CommonUtils.isNull(context)) return;

        Map<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("", SharedPrefsHelper.getReportString());
        params.put("", SharedPrefsHelper.getStoredValue(context));
        params.put("", "android");
        params.put("osver", AppTypeResolver.getOsVersion());
        params.put("channel", channel);
        params.put("province", "");
        params.put("city", "");
        params.put("country", "");

        Map<String, String> allParams = SharedPrefsHelper.getAll();
        // Stored preferences go in last and override same-named keys above.
        params.putAll(allParams);


        HttpClient.request(ApiEndpoint.REGISTER, params, new RegisterResponseHandler(this, context));
    }

}
