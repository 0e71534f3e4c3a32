// Stand-in for vivo push's client (vivo push is not served). Plain: no vivo push service here,
// so the device is not supported and there is no registration id.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return null;
    }

    public void initialize() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }
}
