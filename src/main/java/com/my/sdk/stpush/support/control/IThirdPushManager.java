package com.my.sdk.stpush.support.control;

import android.content.Context;

/**
 * A vendor push channel (Xiaomi, Huawei, OPPO, Meizu, vivo): registration, its token and switches.
 */
public interface IThirdPushManager {
    String getToken(Context context);

    void init(Context context);

    boolean isSupportDevice(Context context);

    void register(Context context);

    void setSilentTime(Context context, int startTime, int endTime);

    void turnOffPush(Context context);

    void turnOnPush(Context context);

    void unRegister(Context context);
}
