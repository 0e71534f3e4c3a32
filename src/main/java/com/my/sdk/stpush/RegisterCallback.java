/*
 * Passes PushInitManager's init result on to STPushManager._registerPushIntentService, once per
 * registration. Either outcome removes this listener first.
 */
package com.my.sdk.stpush;

import android.content.Context;

import com.my.sdk.stpush.app.PushInitManager;
import com.my.sdk.stpush.common.bean.PushControl;

public class RegisterCallback implements PushInitManager.InitListener {
    public final STPushManager manager;
    public final Context context;
    /**
     * This is the class given to registerPushIntentService. It is held until the callback fires,
     * and then its name is checked against the registered services.
     */
    public final Class intentServiceClass;

    public RegisterCallback(STPushManager manager, Context context, Class intentServiceClass) {
        this.manager = manager;
        this.context = context;
        this.intentServiceClass = intentServiceClass;
    }

    @Override
    public void onSuccess(PushControl pushControl) {
        PushInitManager.getInstance().unregister(this);
        manager._registerPushIntentService(context, intentServiceClass, pushControl);
    }

    @Override
    public void onFailure() {
        PushInitManager.getInstance().unregister(this);
        // With a null control the PushControl gate is skipped, so registration goes ahead.
        manager._registerPushIntentService(context, intentServiceClass, null);
    }
}
