/*
 * Completion callback for HWPushManager.turnOnPush: onComplete only logs the value of task.v()
 * under the HW tag and changes no state.
 */
package com.my.sdk.stpush.support.control.hw;

import com.my.sdk.core_framework.log.LogUtils;

import h.n.c.a.g_2;
import h.n.c.a.k_2;

public class TurnOnCompleteListener implements g_2<Void> {
    public final HWPushManager manager;

    public TurnOnCompleteListener(HWPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        LogUtils.e(HWPushManager.TAG + "turnOnPush: " + task.v());
    }
}
