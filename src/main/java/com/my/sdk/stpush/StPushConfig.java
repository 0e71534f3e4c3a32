/*
 * Holds process-wide push settings: a static log switch, chainable identity fields set by the host
 * app, and an app type id resolved once from the Context. STPushManager._init reads the log switch
 * and triggers parseConfig. Setters and parseConfig are synchronized on the instance, and the
 * getters read fields without locking.
 */
package com.my.sdk.stpush;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.utils.AppTypeResolver;

import java.util.concurrent.atomic.AtomicBoolean;

// 单例模式
public class StPushConfig {

    public static volatile StPushConfig mInstance;
    public static final String LOG_TAG = "STLOG" + '_';

    /**
     * Static, so it is independent of the singleton and can be set before getInstance is ever
     * called.
     */
    public static boolean enablePushLog;

    public static void enablePushLog(boolean enable) {
        enablePushLog = enable;
    }

    public static boolean getPushLogEnable() {
        return enablePushLog;
    }

    public String channel;
    public String muid;
    public String accid;
    public String isTourist;
    /**
     * The string "null" stays in place whenever AppTypeResolver returns an empty value.
     */
    public String mAppTypeId = "null";
    /**
     * Once true, parseConfig does nothing. An empty context returns before the flag is set, so a
     * later call can still resolve the id.
     */
    public AtomicBoolean isParseConfigComplete = new AtomicBoolean(Boolean.FALSE);

    public static StPushConfig getInstance() {
        if (null == mInstance) {
            synchronized (StPushConfig.class) {
                if (null == mInstance) {
                    mInstance = new StPushConfig();
                }
            }
        }
        return mInstance;
    }

    public synchronized void parseConfig(Context context) {
        if (isParseConfigComplete.get()) {
            return;
        }
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        String appTypeId = AppTypeResolver.getAppTypeId(context);
        if (!ObjectUtils.isEmpty(appTypeId)) {
            mAppTypeId = appTypeId;
        }
        isParseConfigComplete.set(Boolean.TRUE);
    }

    /**
     * Each setter returns this so that several fields can be set in one chained expression.
     */
    public synchronized StPushConfig setChannel(String val) {
        channel = val;
        return this;
    }

    public synchronized StPushConfig setMuid(String val) {
        muid = val;
        return this;
    }

    public synchronized StPushConfig setAccid(String val) {
        accid = val;
        return this;
    }

    public synchronized StPushConfig setTourist(String isTourist) {
        this.isTourist = isTourist;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getMuid() {
        return muid;
    }

    public String getAccid() {
        return accid;
    }

    public String getAppTypeId() {
        return mAppTypeId;
    }

    public String getTourist() {
        return isTourist;
    }
}
