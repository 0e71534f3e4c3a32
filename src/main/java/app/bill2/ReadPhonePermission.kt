/*
 * Requests READ_PHONE_STATE for LauncherActivity and sends the outcome to its granted or denied
 * callback. If the permission is already held, onPhoneStateGranted runs at once. Otherwise the
 * activity's permission-result callback must forward the system prompt's result into
 * onPhonePermissionResult.
 */
package app.bill2

import android.Manifest
import androidx.core.app.ActivityCompat
import com.melrivik.bill.LauncherActivity
import permissions.dispatcher.PermissionUtils

private const val PERMISSION_REQUEST_CODE = 0

private val PHONE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_PHONE_STATE
)

/**
 * 检查并申请读取手机状态权限
 */
fun LauncherActivity.requestPhonePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *PHONE_PERMISSIONS)) {
        onPhoneStateGranted()
    } else {
        ActivityCompat.requestPermissions(this, PHONE_PERMISSIONS, PERMISSION_REQUEST_CODE)
    }
}

fun LauncherActivity.onPhonePermissionResult(requestCode: Int, grantResults: IntArray) {
    // Results with any other request code are ignored, so other permission requests in the same
    // activity pass through.
    if (requestCode == PERMISSION_REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            onPhoneStateGranted()
        } else {
            onPhoneStateDenied()
        }
    }
}
