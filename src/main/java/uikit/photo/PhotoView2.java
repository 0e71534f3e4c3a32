package uikit.photo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renrolin.imageload.ImageViewX;

import core.image.listener.PhotoLongClickListener;

/**
 * One page of the image preview: shows the image of a url (its thumbnail when the url is empty)
 * and reports long presses.
 */
public class PhotoView2 extends ImageViewX {

    public PhotoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, String thumbnailUrl) {
        loadImage(TextUtils.isEmpty(url) ? thumbnailUrl : url);
    }

    public void setPhotoLongClickListener(final PhotoLongClickListener listener) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onLongClick(v);
            }
        });
    }
}
