package com.my.sdk.stpush.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;

/**
 * The push process's companion service: started with the push core so the process stays up
 * while the long connection runs. It does no work of its own.
 */
public class PushService2 extends Service {

    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, PushService2.class));
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
