/*
 * A RelativeLayout that can serve as a pull-to-refresh header. It implements every PtrUIHandler
 * callback with an empty body, so refresh begin, completion, reset, prepare and position changes
 * have no visible effect here. The class is not final, so subclasses can override only the stages
 * they need.
 */
package app.loadmore;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PullHeaderLayout extends RelativeLayout implements PtrUIHandler {

    public PullHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderLayout(Context context) {
        super(context);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, byte status, PtrIndicator indicator) {

    }
}
