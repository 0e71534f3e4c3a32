package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header with empty callbacks. Subclasses override only the callbacks they need. It holds no state
 * of its own.
 */
public class PullHeaderLayout extends RelativeLayout implements i.a.a.a.a.g_2 {

    public PullHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderLayout(Context context) {
        super(context);
    }

    @Override
    public void c(i.a.a.a.a.e_2 frame) {

    }

    @Override
    public void d(i.a.a.a.a.e_2 frame) {

    }

    @Override
    public void a(i.a.a.a.a.e_2 frame) {

    }

    @Override
    public void b(i.a.a.a.a.e_2 frame) {

    }

    @Override
    public void e(i.a.a.a.a.e_2 frame, boolean underTouch, byte status, i.a.a.a.a.k.a indicator) {

    }
}
