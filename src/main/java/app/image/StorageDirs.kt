/*
 * Returns the shared Pictures directory; @JvmStatic lets Java call StorageDirs.getDir() directly.
 */
package app.image

import android.os.Environment
import java.io.File

/**
 * 图片保存目录：系统相册（Pictures）目录
 */
object StorageDirs {
    @JvmStatic
    fun getDir(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
}
