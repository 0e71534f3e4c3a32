package app.image

import android.media.MediaScannerConnection
import briveren.http.BriveRen
import java.io.File

/**
 * Tells the media store about a file written to shared storage, so galleries and file pickers list it.
 */
object MediaScanner {
    fun scanFile(dir: String, filepath: String) {
        val path = if (File(filepath).isAbsolute) filepath else File(dir, filepath).path
        MediaScannerConnection.scanFile(BriveRen.getContext(), arrayOf(path), null, null)
    }
}
