// Stand-in for Xiaomi MiPush's client (the MiPush SDK is not served). Plain: there is no Xiaomi
// push service on this machine, so registering yields no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void unregisterPush(Context context) {
    }
}
