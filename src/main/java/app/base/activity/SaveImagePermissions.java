/*
 * Gates image saving on the storage permission. requestStoragePermission calls saveImage at once
 * when access is held; otherwise it asks the system, whose answer comes back through
 * onStoragePermissionResult.
 */
package app.base.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class SaveImagePermissions {

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final int REQUEST_CODE_STORAGE = 0;

    /**
     * If every result is granted, saves the image. If access was denied and the system says no
     * rationale is needed, shows the settings dialog. In any other case it does nothing, so the
     * next save attempt asks again.
     */
    public static void onStoragePermissionResult(@NonNull ImagePreviewActivity target, int requestCode,
                                                 int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.saveImage();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.showPermissionDeniedDialog();
            }
        }
    }

    public static void requestStoragePermission(@NonNull ImagePreviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.saveImage();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

}
