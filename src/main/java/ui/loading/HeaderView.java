/*
 * Pull-to-refresh header that answers PtrFrameLayout UI callbacks with a Lottie animation and a
 * status label from its inflated layout. Preparing a pull rewinds the animation, refresh start
 * plays it and reset cancels it, and each step also sets the label text. The null checks cover a
 * layout without the expected ids.
 */
package ui.loading;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.ui.R;

import app.loadmore.PullHeaderLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HeaderView extends PullHeaderLayout {

    public LottieAnimationView progressView;

    public TextView textView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_load_view_header, this);

        progressView = (LottieAnimationView) findViewById(R.id.lottie_loading);

        textView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (null != progressView) {
            // Cancels only a running animation; its progress stays where it stopped until the next
            // prepare rewinds it to 0.
            if (progressView.isAnimating()) {
                progressView.cancelAnimation();
            }
        }
        if (null != textView) {
            textView.setText("\u52A0\u8F7D\u5B8C\u6210");
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (null != progressView) {
            progressView.setProgress(0);
        }
        if (null != textView) {
            textView.setText("\u677E\u5F00\u7ACB\u5373\u5237\u65B0");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (null != progressView) {
            // Skips playAnimation while already running, so a repeated begin callback does not
            // restart the animation.
            if (!progressView.isAnimating()) {
                progressView.playAnimation();
            }
        }
        if (null != textView) {
            textView.setText("\u52A0\u8F7D\u4E2D...");
        }
    }

    /**
     * onUIRefreshComplete and onUIPositionChange need no action here.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
