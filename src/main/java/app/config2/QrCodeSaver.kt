/*
 * Writes a bundled QR code image as a PNG into the storage directory on a background thread, then
 * notifies the media scanner and shows a toast on the main thread. saveBitmap does the file write
 * and returns null when opening or writing throws IOException. saveQrCodeAsync gives each save a
 * timestamped name so earlier files are not overwritten.
 */
package app.config2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.StorageDirs
import app.util.FileUtils
import app.util.IoUtils
import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper
import com.work.mine.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 保存二维码
 */
object QrCodeSaver {

    /**
     * 保存bitmap至本地SDcard
     *
     * @param rootDir  保存路径
     * @param fileName 文件名称
     * @param bitmap   bitmap对象
     * @return 返回成功保存文件
     */
    fun saveBitmap(
        rootDir: String,
        fileName: String,
        bitmap: Bitmap
    ): File? {
        val saveFile = File(rootDir, fileName)
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(saveFile))
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100, bos
            )
            bos.flush()
        } catch (e: IOException) {
            return null
        } finally {
            // Runs on both success and failure, so the stream is closed either way; bos is still
            // null if FileOutputStream failed to open.
            IoUtils.closeQuietly(bos)
        }
        return saveFile
    }


    /**
     * 异步保存二维码至本地
     */
    fun saveQrCodeAsync(context: Context) {
        ThreadUtils.runOnBackground {
            val successDirectory: File = StorageDirs.getDir()
            if (!successDirectory.exists()) {
                successDirectory.mkdirs()
            }
            val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_qrcode_save)
            // A file of its own in the pictures directory (File(dir, "") is the directory itself, which no stream opens)
            val file = saveBitmap(successDirectory.absolutePath, "qrcode_${System.currentTimeMillis()}.png", bitmap)
            // Media notification and toast are UI work, so they are posted back to the main thread
            // once the write has finished.
            ThreadUtils.runOnMain {
                // 通知系统图库刷新
                FileUtils.notifyMedia(context, file)
                ToastHelper.show(context, "")
            }
        }
    }
}
