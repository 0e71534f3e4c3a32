package ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.ui.R;

import app.loadmore.PullHeaderLayout;

import i.a.a.a.a.e_2;

/**
 * Pull header inflated from base_load_view_header. progressView and textView are null if the
 * layout lacks their ids, so each callback checks them.
 */
public class HeaderView extends PullHeaderLayout {

    public LottieAnimationView progressView;

    public TextView textView;

    public HeaderView(Context context) {
        // A header built in code has no attributes, so null is passed on.
        this(context, null);
    }

    public HeaderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_load_view_header, this);

        progressView = (LottieAnimationView) findViewById(R.id.lottie_loading);

        textView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void a(e_2 frame) {
        if (null != progressView) {
            if (progressView.t()) {
                progressView.z();
            }
        }
        if (null != textView) {
            textView.setText("\u52A0\u8F7D\u5B8C\u6210");
        }
    }

    @Override
    public void b(e_2 frame) {
        if (null != progressView) {
            // Rewinds the animation to its first frame.
            progressView.setProgress(0);
        }
        if (null != textView) {
            textView.setText("\u677E\u5F00\u7ACB\u5373\u5237\u65B0");
        }
    }

    @Override
    public void c(e_2 frame) {
        if (null != progressView) {
            if (!progressView.t()) {
                progressView.A();
            }
        }
        if (null != textView) {
            textView.setText("\u52A0\u8F7D\u4E2D...");
        }
    }

    /**
     * d() and e() need no action here.
     */
    @Override
    public void d(e_2 frame) {

    }

    @Override
    public void e(e_2 frame, boolean isUnderTouch, byte status, i.a.a.a.a.k.a ptrIndicator) {

    }
}
