/*
 * Supplies this SDK's configuration to the shared SdkConfig base: its version name and the qid the
 * SDK uses internally. transformQid saves the qid it is given, and the first time with a context
 * it builds the SDK qid from that qid plus the current date as yyMMdd. It also saves the install
 * time and the built qid in PushSettings, so later calls return the same value. setContext stores
 * the application context and sets the encoded app qid.
 */
package com.my.sdk.stpush.app;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.DateUtils;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.core_framework.utils.text.StringUtils;
import app.config.SdkConfig;

public class PushSdkConfig extends SdkConfig {
    public static final String VERSION_NAME = "1.2.6";//SDK的版本名,String
    public static final int VERSION_CODE = 18;//SDK的版本号,Int

    //单例
    public static volatile PushSdkConfig INSTANCE = null;
    /**
     * Static, so the flag is shared across the process rather than tied to an instance.
     */
    public static boolean debugEnabled;

    public static void setDebugEnabled(boolean b) {
        PushSdkConfig.debugEnabled = b;
    }

    public static PushSdkConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (PushSdkConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushSdkConfig();
                }
            }
        }
        return INSTANCE;
    }

    public void reset() {

    }

    /**
     * 规则: 如果是从com_my_sdk_stpush_sdk_app_qid取值,
     * 1.如果有值, SDK内部的qid 直接取这个com_my_sdk_stpush_sdk_app_qid,
     * 2.如果com_my_sdk_stpush_sdk_app_qid值为空, 则sdk的qid=app的qid + 安装日期(yyMMdd)
     * 安装时间在com_my_sdk_stpush_install_time
     */
    @Override
    public String transformQid(String qidCode) {
        Context context = getContext();
        if (ObjectUtils.isEmpty(context)) {
            return qidCode;
        }
        // The qid that was passed in is saved on every call, even when a stored SDK qid is reused
        // below.
        PushSettings.putSetting(context, "com_my_sdk_stpush_app_qid_origin", qidCode);

        String stPushQid = PushSettings.getSetting(context, "com_my_sdk_stpush_sdk_app_qid");
        // Only when no SDK qid is stored is one built. For example, qidCode "abc" becomes "abc"
        // followed by six date digits, and that value is then returned unchanged on later calls.
        if (StringUtils.isEmpty(stPushQid)) {
            long now = System.currentTimeMillis();
            PushSettings.putSetting(context, "com_my_sdk_stpush_install_time", now + "");
            stPushQid = qidCode + DateUtils.formatTime(now, "yyMMdd");
            //保存
            PushSettings.putSetting(context, "com_my_sdk_stpush_sdk_app_qid", stPushQid);
        }
        return stPushQid;
    }

    @Override
    public String resolveSdkVersion() {
        return VERSION_NAME;
    }

    @Override
    public SdkConfig setContext(Context context) {
        // The context must be non-null, since getApplicationContext is called on it directly.
        super.setContext(context.getApplicationContext());
        setAppQidEncoded("gf");
        return this;
    }
}
