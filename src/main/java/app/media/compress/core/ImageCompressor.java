/*
 * Reads only the image bounds and picks a power-of-two sample size for decoding. It then scales
 * the decoded bitmap to fit the limits and re-encodes it as JPEG in memory at falling quality
 * before writing dest. setEnablePixelCompress(false) skips both size steps and leaves only the
 * quality loop.
 */
package app.media.compress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses to a JPEG within the config's limits: with pixel compression the image is first scaled
 * down to fit the largest width and height, then the quality is lowered until the file fits the
 * largest size (or the quality reaches its floor).
 */
public class ImageCompressor implements ImageCompress {
    private final CompressConfig config;
    private boolean enablePixelCompress = true;

    private ImageCompressor(CompressConfig config) {
        this.config = config;
    }

    public static ImageCompressor of(CompressConfig config) {
        return new ImageCompressor(config);
    }

    public ImageCompressor setEnablePixelCompress(boolean enable) {
        enablePixelCompress = enable;
        return this;
    }

    @Override
    public void compress(String srcPath, File dest) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + srcPath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (enablePixelCompress) {
            int sample = 1;
            // The sample doubles while half again would still reach a limit. For a 4000 by 3000
            // image and 1080 limits, 4000/2 = 2000 passes, then 4000/4 = 1000 and 3000/4 = 750
            // stop. So sample is 2 and the decode is about 2000 by 1500.
            while (bounds.outWidth / (sample * 2) >= config.maxWidth || bounds.outHeight / (sample * 2) >= config.maxHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + srcPath);
        }
        if (enablePixelCompress && (bitmap.getWidth() > config.maxWidth || bitmap.getHeight() > config.maxHeight)) {
            // Using the smaller ratio keeps the aspect: min(1080/2000, 1080/1500) = 0.54 gives
            // 1080 by 810. Math.max keeps each side at least 1 pixel.
            float scale = Math.min((float) config.maxWidth / bitmap.getWidth(), (float) config.maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10; at 10 the loop stops even if the output is still over
        // maxSize.
        while (out.size() > config.maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        dest.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(dest)) {
            out.writeTo(file);
        }
    }
}
