/*
 * Serves a fixed array of ready-made views as pages; the cached base adapter keeps each one after
 * its first request.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;

public class ArrayPagerAdapter extends CachedPagerAdapter {
    public View[] views;

    public ArrayPagerAdapter(View[] views){
        this.views = views;
    }

    @Override
    public View createView(Context context, int position) {
        return views[position];
    }

    @Override
    public int getCount() {
        return views.length;
    }
}
