// Stand-in for Huawei HMS push's switches (HMS push is not served). Plain: the switches are kept
// here and their tasks complete at once.
package com.huawei.hms.push;

import android.content.Context;

import h.n.c.a.k_2;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    public boolean autoInit;
    public boolean on = true;

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public k_2<Void> turnOffPush() {
        on = false;
        return new k_2<>();
    }

    public k_2<Void> turnOnPush() {
        on = true;
        return new k_2<>();
    }
}
