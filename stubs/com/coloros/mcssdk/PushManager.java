// Stand-in for OPPO push's manager (the OPPO push SDK is not served). Plain: no OPPO push
// service here, so push is not supported and there is no register id.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushAdapter;

import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public String getRegisterID() {
        return null;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
    }

    public void setPushTime(List<Integer> days, int startHour, int startMin, int endHour, int endMin) {
    }

    public void pausePush() {
    }

    public void resumePush() {
    }

    public void unRegister() {
    }
}
