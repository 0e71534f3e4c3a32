/*
 * Receives the result of a vivo turn-on or turn-off request. After a successful turn-on, it reads
 * the current registration id from PushClient and hands it to ThirdMsgManager.
 */
package com.my.sdk.stpush.support.control.vivo;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushStateListener implements IPushActionListener {
    public Context context;
    public boolean turnOn;//true: turnOn;false:turnOff

    public VivoPushStateListener(Context ctx, boolean turnOn) {
        this.context = ctx;
        this.turnOn = turnOn;
    }

    @Override
    public void onStateChanged(int state) {
        LogUtils.e("STLOG_VivoPushRev onStateChanged-" + (this.turnOn ? "turnOnPush" : "turnOffPush") + ">>" + state);
        // A token is stored only for state 0 from a turn-on request, using the code 104. A
        // turn-off callback or any non-zero state is only logged.
        if (!ObjectUtils.isEmpty(context) && this.turnOn && state == 0) {
            ThirdMsgManager.getInstance().setToken(context.getApplicationContext(), 104, PushClient.getInstance(context.getApplicationContext()).getRegId());
        }
    }
}
