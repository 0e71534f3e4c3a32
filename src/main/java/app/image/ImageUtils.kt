/*
 * Handles image files in app storage: orientation correction, trimming of transparent borders,
 * saving bitmaps as PNG or JPEG, copying files and clearing the cache temp folder. Directory paths
 * are rebuilt from BriveRen's context on every access, so tempDir, clearTempDir and saveToTempDir
 * share cacheDir/temp, while imageDir and saveToSplitDir use filesDir. saveBitmap and writeBitmap
 * form the common write path, with files named by the current millisecond and no extension. The
 * save and copy helpers report failure with null or an empty string.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import briveren.http.BriveRen
import app.util.IoUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

object ImageUtils {
    fun isTooSmall(bitmap: Bitmap?): Boolean {
        // A null bitmap counts as not too small; otherwise one side under 100 px is enough, so
        // 120x80 returns true.
        return bitmap != null && (bitmap.width < 100 || bitmap.height < 100)
    }


    fun clearTempDir() {
        val cacheDir = BriveRen.getContext().cacheDir
        val rootPath =
            cacheDir.absolutePath + File.separator + "temp"
        val rootFile = File(rootPath)
        if (!rootFile.exists() || !rootFile.isDirectory()) {
            return
        }

        val childFiles = rootFile.listFiles()
        // Only plain files directly inside temp are deleted, and subdirectories with their
        // contents stay.
        for (childFile in childFiles) {
            if (childFile.isFile()) childFile.delete()
        }
    }

    val imageDir: String
        get() {
            val filesDir = BriveRen.getContext().filesDir
            return filesDir.absolutePath + File.separator + "image"
        }

    val tempDir: String
        get() {
            val cacheDir = BriveRen.getContext().cacheDir
            return cacheDir.absolutePath + File.separator + "temp"
        }

    // Applies the EXIF rotation (and an optional mirror) and returns the path of the written JPEG, or "" on failure
    @Throws(IOException::class)
    fun fixOrientation(
        filePath: String,
        mirror: Boolean = false,
        overwrite: Boolean = false
    ): String {
        var rsSavePath = filePath
        if (TextUtils.isEmpty(filePath)) {
            return rsSavePath
        }

        val uploadFile = File(filePath)
        if (!uploadFile.exists()) {
            return rsSavePath
        }

        // The EXIF read sits outside the try block, so an IOException from it reaches the caller
        // instead of becoming an empty string.
        val exifInterface =
            ExifInterface(filePath)
        val ori =
            exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        var degree = 0
        // Only the three pure rotations map to a degree; flipped or transposed orientations and a
        // missing tag leave degree at 0.
        when (ori) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            else -> {}
        }

        // With nothing to rotate or mirror, the path comes back unchanged, as it also does for an
        // empty or missing file.
        if (degree == 0 && !mirror) {
            return rsSavePath
        }

        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        var os: FileOutputStream? = null
        try {
            val originBitmap: Bitmap = BitmapFactory.decodeFile(filePath)
            // postScale after postRotate mirrors horizontally in the already-rotated frame.
            if (mirror) {
                matrix.postScale(-1f, 1f)
            }

            val resizeBitmap: Bitmap = Bitmap.createBitmap(
                originBitmap,
                0,
                0,
                originBitmap.getWidth(),
                originBitmap.getHeight(),
                matrix,
                true
            )

            var displayFile: File? = null
            // overwrite replaces the source file in place; otherwise the JPEG goes to the temp
            // folder under a millisecond name.
            if (overwrite) {
                os = FileOutputStream(uploadFile)
                displayFile = uploadFile
            } else {
                val tempDir = tempDir
                val tempFolder = File(tempDir)
                if (!tempFolder.exists()) {
                    tempFolder.mkdirs()
                }
                val tempName = System.currentTimeMillis().toString()
                displayFile = File(
                    tempDir,
                    tempName
                )
                os = FileOutputStream(displayFile)
            }
            resizeBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                os
            )
            originBitmap.recycle()
            resizeBitmap.recycle()
            rsSavePath = displayFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            rsSavePath = ""
        } finally {
            try {
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return rsSavePath
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; the flag tells whether a crop was made
    fun trimTransparent(source: Bitmap?): Pair<Bitmap, Boolean>? {
        if (source == null) {
            return null
        }

        try {
            System.currentTimeMillis()
            val height = source.height
            val width = source.width
            var firstX = -1
            var firstY = -1
            var endX = 0
            var endY = 0

            // Rows are scanned top to bottom, so the first visible pixel fixes firstY, while
            // firstX, endX and endY track the minimum and maxima over every pixel with non-zero
            // alpha.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (Color.alpha(source.getPixel(x, y)) != 0) {
                        if (firstY == -1) {
                            firstY = y
                        }
                        if (firstX == -1) {
                            firstX = x
                        } else {
                            firstX = min(firstX, x)
                        }
                        endY = max(endY, y)
                        endX = max(endX, x)
                    }
                }
            }

            val copy = source.copy(Bitmap.Config.ARGB_8888, true)
            // For a 10x10 image whose only visible pixels are (3,2) and (5,7), the bounds are 3..5
            // by 2..7, which gives w=3 and h=6.
            val w = endX - firstX + 1
            val h = endY - firstY + 1
            val rs: Bitmap
            val trimmedUsed: Boolean
            // A fully transparent image leaves firstX and firstY at -1, so this check fails and
            // the source is returned with false.
            if (firstX >= 0 && firstY >= 0 && w > 0 && h > 0) {
                // The crop is taken from the mutable ARGB_8888 copy rather than from source
                // itself.
                rs = Bitmap.createBitmap(copy, firstX, firstY, w, h)
                trimmedUsed = true
            } else {
                rs = source
                trimmedUsed = false
            }

            return Pair(rs, trimmedUsed)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the original bitmap comes back with false, the same shape as the
            // no-crop case.
            return Pair(source, false)
        }
    }

    fun saveBitmap(
        dir: String,
        bitmap: Bitmap,
        saveAsPng: Boolean
    ): File? {
        val name = System.currentTimeMillis().toString()
        // No directory is created here, so saveToSplitDir and saveToTempDir create theirs first.
        return writeBitmap(dir, name, bitmap, saveAsPng)
    }

    fun saveBitmapNamed(
        dir: String,
        name: String,
        bitmap: Bitmap
    ): File? {
        val root = File(dir)
        if (!root.exists()) {
            root.mkdirs()
        }
        return writeBitmap(dir, name, bitmap, true)
    }

    fun writeBitmap(
        dir: String,
        name: String,
        bitmap: Bitmap,
        saveAsPng: Boolean
    ): File? {
        val saveFile = File(
            dir,
            name
        )

        var bos: BufferedOutputStream? = null
        try {
            val format =
                if (saveAsPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            bos = BufferedOutputStream(FileOutputStream(saveFile))
            // Quality 100 matters only for JPEG, since PNG is lossless and ignores it.
            bitmap.compress(format, 100, bos)
            bos.flush()
        } catch (e: IOException) {
            return null
        } finally {
            IoUtils.closeQuietly(bos)
        }
        return saveFile
    }

    fun saveToSplitDir(
        bitmap: Bitmap,
        saveAsPng: Boolean = true
    ): File? {
        val baseDir = BriveRen.getContext().filesDir
        // PNG is the default here, while saveToTempDir defaults to JPEG.
        val dir =
            baseDir.absolutePath + File.separator + "split"
        val root = File(dir)
        if (!root.exists()) {
            root.mkdirs()
        }
        return saveBitmap(dir, bitmap, saveAsPng)
    }

    fun saveToTempDir(
        bitmap: Bitmap,
        saveAsPng: Boolean = false
    ): File? {
        val cacheDir = BriveRen.getContext().cacheDir
        val dir =
            cacheDir.absolutePath + File.separator + "temp"
        val root = File(dir)
        if (!root.exists()) {
            root.mkdirs()
        }
        return saveBitmap(dir, bitmap, saveAsPng)
    }

    fun copyToImageDir(picPath: String): String {
        var fis: FileInputStream? = null
        var os: FileOutputStream? = null
        try {
            val originFile = File(picPath)
            // A missing source yields an empty string, the same result as any copy error.
            if (!originFile.exists()) {
                return ""
            }

            fis = FileInputStream(picPath)

            val imageDir: String = imageDir
            val dir = File(imageDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val name = System.currentTimeMillis().toString() + ""
            val dstFile = File(
                imageDir,
                name
            )
            os = FileOutputStream(dstFile)
            var length: Int
            val buffer = ByteArray(1024)
            // Copies in 1 KB chunks: read returns -1 at the end of the stream, and only the bytes
            // actually read are written.
            var data = fis.read(buffer)
            while (data != -1) {
                length = data
                os.write(buffer, 0, length)
                data = fis.read(buffer)
            }
            // Streams are closed here on success, and the finally block closes them again quietly,
            // which also covers paths that throw before this point.
            fis.close()
            os.flush()
            os.close()
            return dstFile.getAbsolutePath()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IoUtils.closeQuietly(fis)
            IoUtils.closeQuietly(os)
        }
        return ""
    }
}
