/*
 * Static helpers called from PushController.init2. registerReceivers attaches a
 * NotificationReceiver to the application context for three download actions: pause, start and
 * install. The brand strings are lower-cased once, when the class is initialized.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.notice.receiver.NotificationReceiver;

public class PushCoreHelper {

    /**
     * Lower-cased at class initialization, giving "xiaomi"; DEVICE_BRAND keeps whatever case
     * Build.BRAND reports.
     */
    public static final String XIAOMI_BRAND = "Xiaomi".toLowerCase();

    public static final String REDMI_BRAND = "Redmi".toLowerCase();

    public static final String DEVICE_BRAND = Build.BRAND;

    public static final String LOG_TAG = "STLOG_PushCoreHelp ";

    public static synchronized void noop(Context context) {

    }

    public static void ensureContext(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
    }

    /**
     * 注册下载暂停, 开始和安装的广播.
     */
    public static void registerReceivers(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        // Any exception from building the filter or registering is logged and swallowed, so init2
        // continues.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.my.sdk.stpush.action.down_load_pause");
            filter.addAction("com.my.sdk.stpush.action.down_load_start");
            filter.addAction("com.my.sdk.stpush.action.down_load_install");
            // Each call registers a new receiver instance on the application context. init2
            // reaches this once, because of its initialized guard.
            context.getApplicationContext().registerReceiver(new NotificationReceiver(), filter);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
