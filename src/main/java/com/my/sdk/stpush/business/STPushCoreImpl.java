/*
 * Service core that ServiceCoreLoader creates by class name. start initializes the PushController
 * singleton with the service intent. Later start commands are passed to its handleAction, and
 * service destroy resets it. Binding is not supported.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.PushController;

public class STPushCoreImpl implements ServiceCore {
    public PushController pushManager;

    @Override
    public boolean start(Context context, Intent intent) {
        if (ObjectUtils.isEmpty(context)) {
            return false;
        }
        pushManager = PushController.getInstance();
        pushManager.init2(context, intent);
        return true;
    }

    @Override
    public void onServiceDestroy() {
        if (!ObjectUtils.isEmpty(pushManager)) {
            pushManager.reset();
        }
    }

    @Override
    public int onServiceStartCommand(Context context, Intent intent, int flags, int startId) {
        if (ObjectUtils.isEmpty(context)) {
            return Service.START_STICKY;
        }
        if (!ObjectUtils.isEmpty(pushManager)) {
            pushManager.handleAction(context, intent);
        }
        // Returns START_STICKY on every path, including an empty context or a core that was never
        // started.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onServiceBind(Context context, Intent intent) {
        return null;
    }
}
