/*
 * Receives the loaded bitmap, or null when loading failed.
 */
package app.imageload;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap original);
}
