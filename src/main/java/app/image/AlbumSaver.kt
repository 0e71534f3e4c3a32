package app.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Writes the share pictures: a bitmap to a JPEG file, and a saved picture into the phone's album.
 */
object AlbumSaver {

    /** Writes the bitmap as JPEG to filePath; false when it can't be written. */
    fun saveBitmap(bitmap: Bitmap, filePath: String): Boolean {
        return try {
            FileOutputStream(filePath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Copies the picture at picPath into the album (Pictures) under fileName; false when it fails. */
    fun saveToAlbum(context: Context, picPath: String?, fileName: String): Boolean {
        val source = File(picPath ?: return false)
        if (!source.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        return try {
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            context.contentResolver.openOutputStream(uri)?.use { out ->
                FileInputStream(source).use { it.copyTo(out) }
            } ?: return false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
