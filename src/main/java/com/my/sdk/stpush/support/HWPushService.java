/*
 * Receives push callbacks from the HmsMessageService base class and forwards them to
 * ThirdMsgManager under source code 101. Data messages go to addPenetrateMsg. Both onNewToken
 * variants share handleToken, which forwards non-empty tokens through setToken. Raw intent
 * delivery and token errors are only logged. Each override calls super first, so the base
 * service's own handling still runs.
 */
package com.my.sdk.stpush.support;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;

public class HWPushService extends HmsMessageService {
    public static final String TAG = "STLOG_THIRD_PUSH_HW " + HWPushService.class.getSimpleName() + " ";

    @Override
    public void doMsgReceived(Intent intent) {
        super.doMsgReceived(intent);
        Bundle bundle = StpushUtils.getBundleExtra(intent);
        LogUtils.e(TAG + "doMsgReceived#" + bundle);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtils.e(TAG + " onMessageReceived: remoteMessage = " + remoteMessage);
        // A null message or an empty data payload stops here, so nothing empty reaches the
        // manager.
        if (ObjectUtils.isEmpty(remoteMessage)) return;
        String data = remoteMessage.getData();
        LogUtils.e(TAG + " onMessageReceived: data = " + data);
        if (ObjectUtils.isEmpty(data)) return;
        ThirdMsgManager.getInstance().addPenetrateMsg(getApplicationContext(), 101, data);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        handleToken(token);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        LogUtils.e(TAG + "onTokenError#" + e);
    }

    /**
     * This is the bundle-carrying form of the token callback. The bundle is ignored, and the token
     * takes the same handleToken path as the one-argument form.
     */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        handleToken(token);
    }

    @Override
    public void onTokenError(Exception exception, Bundle bundle) {
        super.onTokenError(exception, bundle);
        LogUtils.e(TAG + "onTokenError#" + exception + ", " + bundle);
    }

    @SuppressWarnings("all")
    private void handleToken(String token) {
        LogUtils.e(TAG + "#handleToken>>" + token);
        if (ObjectUtils.isEmpty(token)) return;
        try {
            Application application = getApplication();
            // Without an Application the token is dropped. The surrounding catch keeps any failure
            // in the handoff from escaping into the service callback.
            if (ObjectUtils.isEmpty(application)) return;
            LogUtils.e(TAG + "#handleToken>> exe update");
            ThirdMsgManager.getInstance().setToken(application, 101, token);
        } catch (Throwable throwable) {
            LogUtils.e(TAG + "HWPushReceiver onToken throwable " + throwable);
        }
    }


}
