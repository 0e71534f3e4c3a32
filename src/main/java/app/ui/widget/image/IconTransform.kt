package app.ui.widget.image

import android.text.TextUtils
import app.imageload.ImageUrlResizer
import app.imageload.ImageUrlTransformer
import com.renrolin.imageload.ImageViewX

/**
 * Loads an icon at the size of the view that shows it.
 */
class IconTransform : ImageUrlTransformer {
    override fun transform(v: ImageViewX?, w: Int, h: Int, url: String?): String? {
        return if (TextUtils.isEmpty(url)) url else ImageUrlResizer.resizeUrl(url, w, h)
    }
}
