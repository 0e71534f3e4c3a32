/*
 * Writes picture copies into the public Pictures folder. saveDir finds or makes the folder,
 * createSaveFile names a file there by the current millisecond, copyToSaveDir streams the bytes
 * into it, and notifyMediaScan announces the file to the media scanner. Each step returns null or
 * does nothing when storage or input is missing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving pictures to the public Pictures folder and telling the gallery about them.
 */
public class FileUtils {

    private static File saveDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        // An existing folder is used as it is; a missing one that cannot be created makes the
        // whole save fail with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** A new, not yet existing file in the save folder; null when there is no usable storage. */
    public static File createSaveFile() {
        File dir = saveDir();
        if (dir == null) {
            return null;
        }
        // The name is IMG_ plus the millisecond count, so two calls within the same millisecond
        // give the same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Copies the file into the save folder; null when that fails. */
    public static File copyToSaveDir(File source) {
        File target = createSaveFile();
        if (source == null || target == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            // A failed copy deletes the partial target so no half-written picture remains; the
            // finally block closes both streams, also after the return above.
            target.delete();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static void notifyMediaScan(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // Both the scanner connection and the scan broadcast are issued for the same path.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void notifyMedia(Context context, File file) {
        notifyMediaScan(context, file);
    }
}
