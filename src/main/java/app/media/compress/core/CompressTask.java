/*
 * compress starts a new thread that runs each image through the ImageCompress in turn. Each output
 * goes to a file named by System.nanoTime in the compress folder under the cache dir. Each success
 * gets compressPath set on the caller's own CompressResult object, while failures are collected. A
 * single listener call is posted to the main thread at the end.
 */
package app.media.compress.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import briveren.util.ThreadUtils;

/**
 * Compresses a list of images on a background thread into the cache dir (folder compress) and
 * tells the listener on the main thread: all done, or the ones that failed with the first error.
 */
public class CompressTask {
    private final Context context;
    private final ImageCompress compressor;
    private final ArrayList<CompressResult> images;
    private final ImageCompress.CompressListener listener;

    public CompressTask(Context context, ImageCompress compressor, ArrayList<CompressResult> images,
                        ImageCompress.CompressListener listener) {
        this.context = context;
        this.compressor = compressor;
        this.images = images;
        this.listener = listener;
    }

    public void compress() {
        new Thread(this::run, "image-compress").start();
    }

    private void run() {
        File dir = new File(context.getCacheDir(), "compress");
        ArrayList<CompressResult> failed = new ArrayList<>();
        String error = null;
        for (CompressResult image : images) {
            try {
                File dest = new File(dir, System.nanoTime() + ".jpg");
                compressor.compress(image.originalPath, dest);
                image.compressPath = dest.getAbsolutePath();
            } catch (Exception e) {
                failed.add(image);
                if (error == null) {
                    // Only the first failure's message is kept; String.valueOf turns a null
                    // message into "null".
                    error = String.valueOf(e.getMessage());
                }
            }
        }
        String firstError = error;
        ThreadUtils.runOnUiThread(() -> {
            // Success reports the whole input list, and an empty list counts as success.
            if (failed.isEmpty()) {
                listener.onCompressSuccess(images);
            } else {
                listener.onCompressFailure(failed, firstError);
            }
        });
    }
}
