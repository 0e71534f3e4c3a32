// Stand-in for OPPO push's callback adapter (the OPPO push SDK is not served).
package com.coloros.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerId) {
    }

    public void onGetPushStatus(int responseCode, int status) {
    }
}
