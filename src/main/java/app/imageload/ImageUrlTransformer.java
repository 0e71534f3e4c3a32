/*
 * Maps a view, target width and height, and URL to the URL that is loaded.
 */
package app.imageload;

import com.renrolin.imageload.ImageViewX;

public interface ImageUrlTransformer {
    String transform(ImageViewX v, int w, int h, String url);
}
