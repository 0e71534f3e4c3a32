/*
 * Turns each start intent from the push SDK into one callback on the app's subclass.
 * onStartCommand reads the bundle, gives it the service's class loader so the message Parcelables
 * can be rebuilt, switches on the integer action and casts the matching extra, then stops itself
 * for that start id.
 */
package com.my.sdk.stpush.open;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

/**
 * Base of the app's push receiver service (registered with STPushManager.registerPushIntentService).
 * The push SDK starts it with a bundle whose numeric action (see SdkBundles) picks the callback.
 */
public abstract class STIntentService extends Service {
    /**
     * Key of the int action; an absent key reads as 0 and falls to the default branch.
     */
    private static final String STPPI_ACTION = "com_my_sdk_stpush_stppi_action";

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, STPenetrateMessage message);

    public abstract void onReceiveCommandResult(Context context, STCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, STNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, STNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle b = StpushUtils.getBundleExtra(intent);
        if (b != null) {
            // Without the app's class loader, getParcelable may fail to find the message classes
            // while unparcelling.
            b.setClassLoader(getClassLoader());
            // Five codes are handled; any other value, or a null bundle, calls nothing but still
            // stops the service.
            switch (b.getInt(STPPI_ACTION)) {
                case 10001:
                    onReceiveMessageData(this, (STPenetrateMessage) b.getParcelable("stpkpi_transmit"));
                    break;
                case 10002:
                    onReceiveClientId(this, b.getString("stpkpi_client_id"));
                    break;
                case 10010:
                    onReceiveCommandResult(this, (STCmdMessage) b.getParcelable("stpkpi_cmd"));
                    break;
                case 10011:
                    onNotificationMessageArrived(this, (STNotificationMessage) b.getParcelable("stpkpi_notification_arrived"));
                    break;
                case 10012:
                    onNotificationMessageClicked(this, (STNotificationMessage) b.getParcelable("stpkpi_notification_clicked"));
                    break;
                default:
                    break;
            }
        }
        // stopSelf(startId) stops only if no newer start has arrived, so overlapping starts are
        // each handled before the service ends.
        stopSelf(startId);
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service, never bound.
        return null;
    }
}
