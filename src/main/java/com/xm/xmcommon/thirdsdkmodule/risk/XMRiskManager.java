/*
 * Keeps a risk SDK running only while the app is in the foreground. initSecuritySdk initialises
 * the SDK, runs the foreground path at once if the app is already visible, and then registers for
 * lifecycle events. Foreground posts an immediate start message, and background posts a stop
 * delayed by five minutes. Each scheduling call first removes both pending message kinds, so
 * returning to the foreground within five minutes cancels the stop. Start and stop always run on
 * the main looper through the handler.
 */
package com.xm.xmcommon.thirdsdkmodule.risk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;

import app.thirdsdk.modules.risk.RiskSdk;

public class XMRiskManager {

    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the synchronized block.
     */
    public static volatile XMRiskManager instance;

    public static XMRiskManager getInstance() {
        if (instance == null) {
            synchronized (XMRiskManager.class) {
                if (instance == null)
                    instance = new XMRiskManager();
            }
        }
        return instance;
    }

    /**
     * Written only from handler messages on the main thread; start uses it to avoid starting the
     * SDK twice.
     */
    public boolean isRunning = false;

    public void initSecuritySdk(Context context) {
        RiskSdk.getInstance().init(context);
        // This is called before registering, so an app that is already in the foreground starts
        // the SDK without waiting for the next lifecycle event.
        appLifeCallback.tryTriggerAppForeground();
        XMActivityLifecycleMonitor.addAppLifeCallback(appLifeCallback);
    }

    public final XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            scheduleStart();
        }

        @Override
        public void onAppBackground(Activity activity) {
            scheduleStop();
        }

        @Override
        public void tryTriggerAppForeground() {
            if (XMActivityLifecycleMonitor.isAppOnForeground()) {
                // The activity argument is null here; onAppForeground does not read it.
                onAppForeground(null);
            }
        }
    };

    public static final int MSG_START = 0;
    public static final int MSG_STOP = 1;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    start();
                    break;
                case MSG_STOP:
                    stop();
                    break;
            }
        }
    };

    private void scheduleStart() {
        handler.removeMessages(MSG_STOP);
        handler.removeMessages(MSG_START);
        handler.sendEmptyMessage(MSG_START);
    }

    private void scheduleStop() {
        handler.removeMessages(MSG_STOP);
        handler.removeMessages(MSG_START);
        // 5 * 60 * 1000 = 300000 ms. If the app goes to the foreground again before then,
        // scheduleStart removes this message.
        handler.sendEmptyMessageDelayed(MSG_STOP, 5 * 60 * 1000L);
    }

    private void start() {
        if (isRunning)
            return;
        RiskSdk.getInstance().start();
        isRunning = true;
    }

    /**
     * Unlike start, there is no guard here, so RiskSdk.stop is called even when the SDK is not
     * running.
     */
    private void stop() {
        RiskSdk.getInstance().stop();
        isRunning = false;
    }

}
