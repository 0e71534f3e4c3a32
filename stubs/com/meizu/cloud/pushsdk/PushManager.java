// Stand-in for Meizu push's manager (the Meizu push SDK is not served). Plain: no Meizu push
// service here, so there is no push id.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static String getPushId(Context context) {
        return null;
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, boolean on) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }
}
