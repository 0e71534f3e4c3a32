/*
 * Config listener that ties a PushController to ConfigRegister: when a push config is delivered it
 * starts the socket connection and sets the controller's configRequested flag, and on error it
 * clears that flag. onCompleted, onConfig and onError each remove the listener, so one registered
 * instance delivers at most one config.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

/**
 * Connects the socket once the push config arrives.
 */
public class ConnectCallback extends ConfigRegister.ConfigListener {

    public final PushController owner;

    public final Context context;

    public ConnectCallback(final PushController owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onReady() {
        // The throttle check also stores the current time as the last connect time, so a
        // handleAction arriving within one second skips its checkAndConfig work.
        if (PushController.isConnectAllowed(owner)) {
            PushCoreHelper.noop(context);
        }
    }

    @Override
    public void onCompleted() {
        unregisterSelf();
    }

    @Override
    public void onConfig(PushConfig config) {
        unregisterSelf();
        LogUtils.e("onSuccess>>" + config);

        PushController.connectSocketOf(owner, context, config);

        // The flag is set only after the connection is started; while it stays true,
        // checkAndConfig no longer registers new ConnectCallback listeners.
        PushController.getConfigRequested(owner).set(true);
    }

    @Override
    public void onError(String error) {
        unregisterSelf();
        // Clearing the flag lets the next throttled handleAction register a fresh listener and
        // request the config again.
        PushController.getConfigRequested(owner).set(false);
    }

    private void unregisterSelf() {
        ConfigRegister.getInstance().removeListener(this);
    }
}
