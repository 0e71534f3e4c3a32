package com.velnofen.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.PushModule
import app.common.PushNotificationHelper
import com.my.sdk.stpush.open.message.STPenetrateMessage

/**
 * Receives the taps on the notifications PushNotificationHelper posts for pass-through messages:
 * the tap is reported and the app opened. A dismissed notification ("CancleNotify") needs nothing.
 */
class PenetratePushBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != PushModule.PENETRATE_ACTION) {
            return
        }
        val message = intent.getParcelableExtra<STPenetrateMessage>("data")
        PushNotificationHelper.reportPenetrateClicked(context, message)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launch)
    }
}
