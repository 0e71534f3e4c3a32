/*
 * One file-to-file compression step, called by CompressTask for each image. It also holds the
 * callback, which gets either every result or the failed ones with an error.
 */
package app.media.compress.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Compresses one image file into another. */
public interface ImageCompress {
    void compress(String srcPath, File dest) throws IOException;

    interface CompressListener {
        void onCompressSuccess(ArrayList<CompressResult> successList);

        void onCompressFailure(ArrayList<CompressResult> failureList, String error);
    }
}
