/*
 * Extension functions that keep choosePhoto on UserInfoActivity behind the storage read and write
 * permissions. requestStoragePermission opens the picker at once or asks the system, and
 * handleStoragePermissionResult acts on the reply that comes back under REQUEST_CODE.
 */
package app.config2

import android.Manifest
import androidx.core.app.ActivityCompat
import com.work.mine.UserInfoActivity
import permissions.dispatcher.PermissionUtils

const val REQUEST_CODE = 0

//应用需要的权限
val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun UserInfoActivity.handleStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            choosePhoto()
        } else {
            // 不能再弹出权限请求框时，弹出设置权限框
            val hasPermissionNotAsk =
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)
            // No rationale after a denial means the system will not prompt again, so only settings
            // can grant access; an ordinary denial does nothing.
            if (hasPermissionNotAsk) {
                showPermissionSettingsDialog()
            }
        }
    }
}
fun UserInfoActivity.requestStoragePermission() {
    val hasPermissions = PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)
    if (hasPermissions) {
        choosePhoto()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_CODE)
    }
}
