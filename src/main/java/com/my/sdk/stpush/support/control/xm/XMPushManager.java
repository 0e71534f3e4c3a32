/*
 * Connects the static MiPushClient API to the IThirdPushManager contract. init reads the app id
 * and key from manifest meta-data. register uses both to start registration and then installs
 * XMPushLogger. turnOnPush and turnOffPush resume or pause push with the stored app id, so they do
 * nothing until init has found one. A device counts as supported only if its brand matches
 * XIAOMi_BRAND or HONGMI_BRAND and it has the com.xiaomi.xmsf package at version code 105 or
 * higher.
 */
package com.my.sdk.stpush.support.control.xm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMPushManager implements IThirdPushManager {
    public static final String TAG = "STLOG_XMPushManager ";

    /**
     * Both brand constants are lower-cased so they can be compared with the lower-cased
     * Build.BRAND.
     */
    public static final String XIAOMi_BRAND = "Xiaomi".toLowerCase();
    public static final String HONGMI_BRAND = "Redmi".toLowerCase();
    public static final String brand = Build.BRAND;
    public String pushAppId;
    public String pushAppKey;


    @Override
    public String getToken(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_XM getToken  ");
        ObjectUtils.isEmpty(ctx);

        LogUtils.e("STLOG_THIRD_PUSH_XM getToken  getRegId");
        // Returns the id straight from MiPushClient without a try/catch, so any exception from it
        // reaches the caller.
        return MiPushClient.getRegId(ctx);
    }

    @Override
    public void init(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_XM init ");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        // For a meta-data value "XM_123", the stored id becomes "123". The key goes through the
        // same step below.
        pushAppId = ManifestUtils.getMetaData(ctx, "XM_PUSH_APP_ID");
        pushAppId = StringUtils.replace(pushAppId, "XM_", "");
        pushAppKey = ManifestUtils.getMetaData(ctx, "XM_PUSH_APP_KEY");
        pushAppKey = StringUtils.replace(pushAppKey, "XM_", "");
        LogUtils.e("STLOG_THIRD_PUSH_XM" + " pai>>" + pushAppId + "\n" +
                "pak>>" + pushAppKey);
    }


    @Override
    public boolean isSupportDevice(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) return false;
        boolean supported = false;
        try {
            if (TextUtils.equals(XIAOMi_BRAND, brand.toLowerCase()) || TextUtils.equals(HONGMI_BRAND, brand.toLowerCase())) {
                // getPackageInfo throws when the package is not installed, and the catch below
                // turns that into false.
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
                // A version code below 105 leaves the device marked as unsupported.
                if (packageInfo != null && packageInfo.versionCode >= 105) {
                    supported = true;
                }
            }
        } catch (Throwable throwable) {
        }

        return supported;
    }

    @Override
    public void register(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_XM register ");
        if (ObjectUtils.isEmpty(ctx)) return;
        // Registration is skipped if trimToEmpty returns true for either the id or the key.
        if (ObjectUtils.trimToEmpty(pushAppId) || ObjectUtils.trimToEmpty(pushAppKey)) {
            return;
        }
        LogUtils.e("STLOG_THIRD_PUSH_XM register  registerPush");
        MiPushClient.registerPush(ctx, pushAppId, pushAppKey);
        // The logger is installed only on the path that reached registerPush.
        Logger.setLogger(ctx, new XMPushLogger(this));
    }

    @Override
    public void setSilentTime(Context ctx, int startHour, int silentLong) {
        if (ObjectUtils.isEmpty(ctx)) return;
        if (silentLong == 0) {
            //重置静默推送,相当于turnOnPush
            turnOnPush(ctx);
            return;
        }
        // The end hour wraps past midnight instead of being capped. For example, startHour 22 with
        // silentLong 5 gives (5 + 22) % 24 = 3, so the call becomes setAcceptTime(ctx, 22, 0, 3,
        // 0, null).
        MiPushClient.setAcceptTime(ctx, startHour, 0, (silentLong + startHour) % 24, 0, null);
    }

    @Override
    public void turnOffPush(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) return;
        // Pausing is skipped when init found no app id.
        if (ObjectUtils.trimToEmpty(pushAppId)) {
            return;
        }
        MiPushClient.pausePush(ctx, pushAppId);
    }

    @Override
    public void turnOnPush(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_XM turnOnPush  ");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        if (ObjectUtils.trimToEmpty(pushAppId)) {
            return;
        }
        LogUtils.e("STLOG_THIRD_PUSH_XM turnOnPush  resumePush");
        MiPushClient.resumePush(ctx, pushAppId);
    }


    @Override
    public void unRegister(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) return;
        // Unregistering needs only the context; the app id is not checked.
        MiPushClient.unregisterPush(ctx);
    }
}
