/*
 * Fetches the HMS push token off the calling thread, since HmsInstanceId.getToken is a blocking
 * call. run takes the value found under client/app_id as the app id, requests an HCM token for it,
 * and stores only a non-empty result through ThirdMsgManager.setToken with source 101; an
 * ApiException is logged and nothing is stored.
 */
package com.my.sdk.stpush.support.control.hw;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;

public class TokenFetchTask implements Runnable {
    public final HWPushManager manager;

    public final Context context;

    public TokenFetchTask(HWPushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Context applicationContext = context.getApplicationContext();
            String appId = h.n.a.e.a.a(applicationContext).g("client/app_id");
            String token = HmsInstanceId.getInstance(applicationContext).getToken(appId, "HCM");
            LogUtils.e(HWPushManager.TAG + "getToken:" + token);
            if (!TextUtils.isEmpty(token)) {
                ThirdMsgManager.getInstance().setToken(applicationContext, 101, token);
            }
        } catch (ApiException e) {
            LogUtils.e(HWPushManager.TAG + "get token failed, " + e);
        }
    }
}
