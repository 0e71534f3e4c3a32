/*
 * Opens the system's app-details settings screen for this app's package, where the user can change
 * its permissions.
 */
package com.common.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 打开本应用的系统设置页，用户在那里手动授予被永久拒绝的权限
 */
object PermissionSettings {
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Starting an activity from a non-Activity context needs a new task.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
