/*
 * Storage-permission helpers for VipActivity: requestStoragePermission calls handleStorage when
 * both permissions are held, else requests them under REQUEST_STORAGE; handlePermissionResult
 * completes that flow.
 */
package app.banner

import android.Manifest
import androidx.core.app.ActivityCompat
import com.work.mine.vip.VipActivity
import permissions.dispatcher.PermissionUtils

const val REQUEST_STORAGE = 1
@JvmField
val STORAGE_PERMISSIONS = arrayOf(
	Manifest.permission.WRITE_EXTERNAL_STORAGE,
	Manifest.permission.READ_EXTERNAL_STORAGE
)

internal fun VipActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
	if (requestCode == REQUEST_STORAGE) {
		if (PermissionUtils.verifyPermissions(*grantResults)) {
			handleStorage()
		} else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
			// On denial, openPermissionSettings runs only when no rationale should be shown for
			// either permission; otherwise the denial is dropped silently.
			openPermissionSettings()
		}
	}
}

internal fun VipActivity.requestStoragePermission() {
	if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
		handleStorage()
		return
	}
	ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE)
}
