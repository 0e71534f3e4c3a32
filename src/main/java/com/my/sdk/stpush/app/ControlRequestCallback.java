/*
 * Receives the result of the push control request that PushInitManager starts. On success it
 * stores the returned PushControl in the manager and sends onSuccess to every registered listener.
 * On failure it marks the manager as failed and sends onFailure to them.
 */
package com.my.sdk.stpush.app;

import com.my.sdk.core.http.callback.base.BaseRequestCallback;
import com.my.sdk.core.http.flow.RequestFlow;
import com.my.sdk.stpush.common.bean.PushControl;

/**
 * sdk控制参数请求的回调
 */
public class ControlRequestCallback extends BaseRequestCallback<String, PushControl> {

    public final PushInitManager manager;

    public ControlRequestCallback(PushInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(PushControl data, String request, RequestFlow<String, Exception> flow) {
        PushInitManager.getInitFailed(manager).set(true);
        // The control must be stored before notifying, because dispatchSuccess hands each listener
        // the manager's control field.
        PushInitManager.setPushControl(manager, data);
        PushInitManager.notifyControlListeners(manager);
    }

    @Override
    public void onFailure(String errorCode, String message, RequestFlow<String, Exception> flow, Exception e) {
        PushInitManager.getInitFailed(manager).set(true);
        PushInitManager.notifyReadyListeners(manager);
    }

}
