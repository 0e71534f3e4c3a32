/*
 * Huawei HMS push implementation of IThirdPushManager. isSupportDevice gates use by brand, the
 * com.huawei.hwid package version and the EMUI API level; init enables HMS auto-init; register
 * only triggers getToken, which starts a background TokenFetchTask that stores the token through
 * ThirdMsgManager. turnOnPush and turnOffPush call HmsMessaging and log the outcome through
 * listeners, while setSilentTime and unRegister do nothing beyond a context check.
 */
package com.my.sdk.stpush.support.control.hw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessaging;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;

import java.lang.reflect.Method;

public class HWPushManager implements IThirdPushManager {
    public static final String TAG = new StringBuilder().append("STLOG_THIRD_PUSH_HW ").append(HWPushManager.class.getSimpleName()).append(" ").toString();
    /**
     * Brand names are compared against Build.BRAND lowercased, so HUAWEI or Honor both match.
     */
    public static final String HW = "Huawei".toLowerCase();
    public static final String HONOR = "honor".toLowerCase();
    public final static String brand;

    static {
        brand = Build.BRAND;
    }

    @Override
    public String getToken(Context context) {
        LogUtils.e(TAG + "getToken");
        if (ObjectUtils.isEmpty(context)) {
            return null;
        }
        try {
            LogUtils.e(TAG + "getToken enter");
            // A new thread is started on every call and the token arrives asynchronously, so this
            // method always returns null and callers cannot use its result.
            Thread tokenFetchThread = new Thread(new TokenFetchTask(this, context));
            tokenFetchThread.start();
        } catch (Throwable e) {
            LogUtils.e(TAG + "getToken throwable " + e);
        }
        return null;
    }

    @Override
    public void init(Context context) {
        LogUtils.e(TAG + "init");
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        try {
            HmsMessaging.getInstance(context.getApplicationContext()).setAutoInitEnabled(true);
            LogUtils.e(TAG + "init enter");
        } catch (Throwable e) {
            LogUtils.e(TAG + "init throwable " + e);
            Log.e(TAG, "_init", e);
        }
    }

    @Override
    public boolean isSupportDevice(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return false;
        }
        boolean isSupport = false;
        try {
            // Only Huawei and Honor brands continue; getPackageInfo throws when com.huawei.hwid is
            // not installed, and the outer catch turns that into false.
            if (!TextUtils.equals(HW, brand.toLowerCase())
                    && !TextUtils.equals(HONOR, brand.toLowerCase())) {
                return isSupport;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            int emuiApiLevel = 0;
            // The EMUI API level is read through SystemProperties.get by reflection; if the
            // property is missing or not a number, the level stays 0 and the device is rejected.
            try {
                Class<?> touchType = Class.forName("android.os.SystemProperties");
                Method method = touchType.getDeclaredMethod("get", String.class);
                String touchParam = (String) method.invoke(touchType, "ro.build.hw_emui_api_level");
                emuiApiLevel = Integer.parseInt(touchParam);
            } catch (Throwable ignore) {
            }

            // For example, a device reporting level 21 with a versionCode of at least 20401300 is
            // supported, while level 9 is not.
            if (packageInfo != null && packageInfo.versionCode >= 20401300 && emuiApiLevel > 9) {
                isSupport = true;
            }

            return isSupport;
        } catch (Throwable e) {
            return isSupport;
        }
    }

    @Override
    public void register(Context context) {
        LogUtils.e(TAG + "register");
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        try {
            LogUtils.e(TAG + "register  getToken");
            getToken(context);
        } catch (Throwable e) {
            LogUtils.e(TAG + "register  throwable " + e);
        }

    }

    @Override
    public void setSilentTime(Context context, int startTime, int endTime) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
    }

    @Override
    public void turnOffPush(Context context) {
        HmsMessaging.getInstance(context).turnOffPush().e(new TurnOffCompleteListener(this));
    }

    @Override
    public void turnOnPush(Context context) {
        LogUtils.e(TAG + "turnOnPush");
        HmsMessaging.getInstance(context).turnOnPush().e(new TurnOnCompleteListener(this));
    }

    @Override
    public void unRegister(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
    }

}
