package com.my.sdk.stpush.business;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push core that STPushService hands its lifecycle to (loaded by ServiceCoreLoader).
 */
public interface ServiceCore {
    boolean start(Context context, Intent intent);

    void onServiceDestroy();

    int onServiceStartCommand(Context context, Intent intent, int flags, int startId);

    IBinder onServiceBind(Context context, Intent intent);
}
