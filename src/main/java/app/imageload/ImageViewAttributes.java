/*
 * Holds per-view display and loading options. The constructor sets defaults, and
 * loadFromTypedArray overrides them from a styled attribute array. The resize size starts from the
 * ImageLoaders default, which is 0 until ImageLoaders.init runs. Absent attributes keep their
 * current values, except the ratio, which resets to DEFAULT_RATIO. Scale types are stored in XML
 * as indexes into SCALE_TYPES.
 */
package app.imageload;

import android.content.res.TypedArray;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.renrolin.imageload.R;

public class ImageViewAttributes {
    public static final float DEFAULT_RATIO = 0.0f;
    /**
     * Order matters because an XML value indexes this array: 0 is FIT_XY and 5 is CENTER_CROP. A
     * value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };
    public ImageView.ScaleType scaleType;
    public int placeholderResId;
    public ImageView.ScaleType placeholderScaleType;
    public float ratio;
    public boolean asRoundRect;
    public int roundRectRadius;
    public float roundRectRadiusTopLeft;
    public float roundRectRadiusTopRight;
    public float roundRectRadiusBottomRight;
    public float roundRectRadiusBottomLeft;
    public int borderColor;
    public int borderWidth;
    public boolean asCircle;
    public int resizeWidth;
    public int resizeHeight;
    /**
     * This field and the three after processor are never read from the attribute array.
     * urlTransformer, requestOptions and listener stay null, and priority stays 0, unless set in
     * code.
     */
    public ImageUrlTransformer urlTransformer;
    public int processor;
    public BasePostprocessor requestOptions;
    public ImageLoadListener listener;
    public int priority;

    public ImageViewAttributes() {
        asCircle = false;
        scaleType = ImageView.ScaleType.CENTER_CROP;
        placeholderResId = 0;
        placeholderScaleType = ImageView.ScaleType.CENTER_CROP;
        ratio = DEFAULT_RATIO;
        asRoundRect = false;
        roundRectRadius = 0;
        roundRectRadiusTopLeft = 0;
        roundRectRadiusTopRight = 0;
        roundRectRadiusBottomRight = 0;
        roundRectRadiusBottomLeft = 0;
        borderColor = 0;
        borderWidth = 0;
        // Copied once at construction, so later setDefaultSize calls do not change existing
        // instances.
        resizeWidth = ImageLoaders.getDefaultWidth();
        resizeHeight = ImageLoaders.getDefaultHeight();
        processor = 0;
        requestOptions = null;
    }

    /**
     * The array is only read here; it is not recycled.
     */
    public void loadFromTypedArray(TypedArray a) {
        if (a.hasValue(R.styleable.ImageViewX_xScaleType)) {
            int index = a.getInt(R.styleable.ImageViewX_xScaleType, 0);
            scaleType = SCALE_TYPES[index];
        }
        placeholderResId = a.getResourceId(R.styleable.ImageViewX_xPlaceholder, placeholderResId);
        if (a.hasValue(R.styleable.ImageViewX_xPlaceholderScaleType)) {
            int index = a.getInt(R.styleable.ImageViewX_xPlaceholderScaleType, 0);
            placeholderScaleType = SCALE_TYPES[index];
        }
        // Unlike the other attributes, a missing ratio resets to DEFAULT_RATIO instead of keeping
        // the current value.
        ratio = a.getFloat(R.styleable.ImageViewX_xRatio, DEFAULT_RATIO);

        asCircle = a.getBoolean(R.styleable.ImageViewX_xAsCircle, asCircle);

        asRoundRect = a.getBoolean(R.styleable.ImageViewX_xAsRoundRect, asRoundRect);
        // The single radius is converted to whole pixels, while the per-corner radii below keep
        // fractional pixels from getDimension.
        roundRectRadius = a.getDimensionPixelSize(R.styleable.ImageViewX_xRoundRectRadius, roundRectRadius);

        roundRectRadiusTopLeft = a.getDimension(R.styleable.ImageViewX_xRoundRectRadiusTopLeft, roundRectRadiusTopLeft);
        roundRectRadiusTopRight = a.getDimension(R.styleable.ImageViewX_xRoundRectRadiusTopRight, roundRectRadiusTopRight);
        roundRectRadiusBottomRight = a.getDimension(R.styleable.ImageViewX_xRoundRectRadiusBottomRight, roundRectRadiusBottomRight);
        roundRectRadiusBottomLeft = a.getDimension(R.styleable.ImageViewX_xRoundRectRadiusBottomLeft, roundRectRadiusBottomLeft);

        borderColor = a.getColor(R.styleable.ImageViewX_xBorderColor, borderColor);
        borderWidth = a.getDimensionPixelSize(R.styleable.ImageViewX_xBorderWidth, borderWidth);
        resizeWidth = a.getDimensionPixelSize(R.styleable.ImageViewX_xResizeWidth, resizeWidth);
        resizeHeight = a.getDimensionPixelSize(R.styleable.ImageViewX_xResizeHeight, resizeHeight);

        processor = a.getInt(R.styleable.ImageViewX_xProcessor, processor);
    }
}
