/*
 * An AppCompatImageView that loads a URL or file path through Fresco's image pipeline, shows an
 * xml placeholder meanwhile, and can tint itself. Each load closes the previous pending fetch,
 * optionally rewrites the URL with a transformer, records it as currentUrl and subscribes on the
 * UI thread. A result is shown only if its URL still equals currentUrl, so a late reply from an
 * older load cannot replace a newer image. resize and transform set state that later loads read.
 */
package com.renrolin.imageload;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import app.imageload.ImageUrlTransformer;

/**
 * An image view that loads URLs through Fresco's pipeline (initialised by the app's image
 * module) and can tint itself with a mask color. The xml placeholder shows until a load lands.
 */
public class ImageViewX extends AppCompatImageView {

    /**
     * The integer xScaleType attribute indexes this array: 0 is FIT_XY, 5 is CENTER_CROP, 6 is
     * CENTER_INSIDE; values outside 0..6 leave the scale type unchanged.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END,
            ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE
    };

    private int placeholderResId;
    private ImageUrlTransformer urlTransformer;
    /**
     * URL of the latest load, or null after loadRes; the callback compares against it to drop
     * stale results.
     */
    private String currentUrl;
    /**
     * The fetch still in flight; cancelPending closes it, and its own callback clears it only if
     * no newer fetch replaced it.
     */
    private DataSource<CloseableReference<CloseableImage>> pending;
    /**
     * Null until resize is called, in which case the pipeline decodes without resizing.
     */
    private ResizeOptions resizeOptions;

    public ImageViewX(Context context) {
        this(context, null);
    }

    public ImageViewX(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewX);
            if (a.hasValue(R.styleable.ImageViewX_xScaleType)) {
                int index = a.getInt(R.styleable.ImageViewX_xScaleType, 0);
                if (index >= 0 && index < SCALE_TYPES.length) {
                    setScaleType(SCALE_TYPES[index]);
                }
            }
            placeholderResId = a.getResourceId(R.styleable.ImageViewX_xPlaceholder, 0);
            // A TypedArray must be recycled after use.
            a.recycle();
        }
        // Only when xml set no src, so an explicit src wins over the placeholder.
        if (placeholderResId != 0 && getDrawable() == null) {
            setImageResource(placeholderResId);
        }
    }

    /** A transformer for the next URL loads (null goes back to the plain URL); returns this. */
    public ImageViewX transform(ImageUrlTransformer transformer) {
        this.urlTransformer = transformer;
        return this;
    }

    /** Decodes the next loads at about this size (in pixels). */
    public void resize(int width, int height) {
        // Does not touch the image already shown; applies from the next load on.
        resizeOptions = new ResizeOptions(width, height);
    }

    public void loadImage(String url) {
        load(url);
    }

    public void loadImage(int resId) {
        loadRes(resId);
    }

    public void loadUrl(String url) {
        load(url);
    }

    public void loadRes(int resId) {
        // Closing the fetch and clearing currentUrl makes any result still in transit be dropped
        // rather than overwrite the resource.
        cancelPending();
        currentUrl = null;
        setImageResource(resId);
    }

    /** Loads a URL or file path; an empty one shows the placeholder (or nothing). */
    public void load(String url) {
        cancelPending();
        if (urlTransformer != null) {
            // The transformer gets the view's current size, which is 0 by 0 before layout.
            url = urlTransformer.transform(this, getWidth(), getHeight(), url);
        }
        currentUrl = url;
        // Runs even for an empty url, so an empty load clears the previous image to the
        // placeholder or to nothing.
        if (placeholderResId != 0) {
            setImageResource(placeholderResId);
        } else {
            setImageDrawable(null);
        }
        // Without Fresco initialised nothing is fetched and the placeholder stays.
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.fromFile(new File(url));
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
        // The transformed URL, the same value stored in currentUrl, so an unchanged view matches
        // in the callback.
        final String requested = url;
        final DataSource<CloseableReference<CloseableImage>> ds =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        pending = ds;
        // Callbacks run on the UI thread, so setImageBitmap and the view's fields are touched
        // there.
        ds.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline owns the bitmap only for this call, so a copy is kept.
                if (bitmap != null && requested.equals(currentUrl)) {
                    // getConfig can be null for some bitmaps, so ARGB_8888 is the fallback; the
                    // copy is immutable.
                    setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
                // Identity check: if a newer load has already replaced pending, that newer fetch
                // is left alone.
                if (pending == ds) {
                    pending = null;
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Same identity check on failure; a failed load keeps the placeholder shown.
                if (pending == ds) {
                    pending = null;
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void cancelPending() {
        if (pending != null) {
            // Closing the data source cancels the request in the pipeline.
            pending.close();
            pending = null;
        }
    }

    /** Tints the opaque pixels with the color (SRC_ATOP keeps the image's own alpha). */
    public void setMaskColor(int color) {
        // With color 0x80FF0000, opaque pixels take a half-strength red tint while fully
        // transparent pixels stay transparent.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void clearMask() {
        // Removes only the tint; the loaded image stays as it is.
        clearColorFilter();
    }
}
