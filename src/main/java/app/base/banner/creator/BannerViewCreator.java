package app.base.banner.creator;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page from its data.
 */
public interface BannerViewCreator {
    View createView(Context context, int position, Object data);
}
