/*
 * Launches the system image picker and turns the Uri it returns into a file path by reading the
 * media data column. The result arrives in the activity's onActivityResult under requestCode, and
 * getPathFromUri is then called on the returned Uri, with queryDataColumn as the shared lookup
 * behind every content branch.
 */
package app.image

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

object GalleryPicker {
    val mimeType: String = "image/*"
    val requestCode: Int = 0x102

    fun pickImage(activity: Activity) {
        val intent = Intent(
            Intent.ACTION_PICK,
            null
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            mimeType
        )
        // The activity must compare the result's request code against requestCode to recognise
        // this pick.
        activity.startActivityForResult(intent, requestCode)
    }

    private fun queryDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val projection= arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        // use closes the cursor even on the early return, and an empty result or a null cursor
        // yields null.
        cursor?.use {
            if (cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return cursor.getString(columnIndex)
            }
        }
        return null
    }

    // Resolves a picked image Uri to a file system path, or null when it cannot be resolved
    fun getPathFromUri(
        context: Context,
        uri: Uri
    ): String? {
        var imagePath: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId: String = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) {
                // Media document ids have the form type:id, for example image:42, so the part
                // after the colon becomes the _id selection argument.
                val idParts = docId.split(":")
                val selection: String = "_id=?"
                imagePath = queryDataColumn(
                    context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    arrayOf(idParts[1])
                )
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // The document id must be numeric here, because toLong throws
                // NumberFormatException otherwise; it is appended to the public downloads content
                // Uri.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong()
                )
                imagePath = queryDataColumn(context, contentUri, null, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            imagePath = queryDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            imagePath = uri.path
        }
        // Other schemes and unmatched document authorities leave imagePath null.
        return imagePath
    }
}
