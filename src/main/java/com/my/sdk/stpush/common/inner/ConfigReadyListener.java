package com.my.sdk.stpush.common.inner;

import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

/**
 * A one-shot listener: once a push config arrives, it unregisters itself, sets the owning
 * PushMsgQueue's ready flag to true and posts message 100 to that queue's handler.
 */
public class ConfigReadyListener extends ConfigRegister.ConfigListener {

    public final PushMsgQueue owner;

    public ConfigReadyListener(PushMsgQueue owner) {
        this.owner = owner;
    }

    private void removeListener() {
        ConfigRegister.getInstance().removeListener(this);
    }

    @Override
    public void onConfig(PushConfig pushConfig) {
        // Removing the listener first keeps a later config event from setting the flag and posting
        // message 100 again.
        removeListener();

        PushMsgQueue.getReady(owner).set(true);
        PushMsgQueue.getHandler(owner).sendEmptyMessage(100);
    }

    @Override
    public void onReady() {

    }

    /**
     * Only onConfig removes this listener; these callbacks leave it registered.
     */
    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onCompleted() {


    }

}
