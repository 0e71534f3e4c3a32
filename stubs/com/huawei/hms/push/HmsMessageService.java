// Stand-in for Huawei HMS push's message service (HMS push is not served). A plain service: the
// HMS core that would call these hooks does not exist here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void doMsgReceived(Intent intent) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception e) {
    }

    public void onTokenError(Exception e, Bundle bundle) {
    }
}
