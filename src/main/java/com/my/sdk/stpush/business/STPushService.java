/*
 * Android service that forwards its bind, create, destroy, low-memory and start-command events to
 * the ServiceManager singleton, after reading the push config on create.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.StPushConfig;

public class STPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("onBind");
        return ServiceManager.getInstance().handleBind(this, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StPushConfig.getInstance().parseConfig(this);
        ServiceManager.getInstance().attach(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("onDestroy");
        ServiceManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e("onLowMemory");
        ServiceManager.getInstance().handleLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return ServiceManager.getInstance().handleStartCommand(this, intent, flags, startId);
        } catch (Throwable e) {
            LogUtils.e(e.toString());
        }
        // Reached only when ServiceManager threw; the platform's default start mode is returned
        // instead.
        return super.onStartCommand(intent, flags, startId);
    }
}
