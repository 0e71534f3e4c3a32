/*
 * List footer with three looks driven by the load-more caller. loadMore shows a playing animation,
 * onError shows the text and turns the footer into a retry button, and onLoadMoreComplete shows
 * the text with clicks turned off. The retry handler is stored by setOnLoadMoreRetryHandler and
 * read through the static getRetryHandler.
 */
package ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.base.ui.R;

import app.loadmore.RetryHandler;

public class LoadMoreView extends LinearLayout implements app.loadmore.LoadMoreView {

    public LottieAnimationView progressView;
    public TextView textView;
    public RetryHandler retryHandler;


    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        inflate(context, R.layout.base_load_view_more, this);

        progressView = (LottieAnimationView) findViewById(R.id.lottie_more);
        textView = (TextView) findViewById(R.id.tv_more);
    }

    /**
     * 加载更多效果
     */
    @Override
    public void loadMore() {
        // Clearing the listener means a second tap during loading does nothing until the next
        // onError.
        setOnClickListener(null);
        if (null != textView) {
            textView.setVisibility(GONE);
        }
        if (null != progressView) {
            // Visibility and playback change only when the animation is not already running, so
            // repeated calls leave the current playback alone.
            if (!progressView.isAnimating()) {
                progressView.setVisibility(VISIBLE);
                progressView.playAnimation();
            }
        }
    }

    @Override
    public void onError() {
        // 点击重试
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadMore runs first, dropping this listener and showing the animation, before
                // the handler's retry is called; with no handler the footer only shows loading.
                loadMore();
                if (null != getRetryHandler(LoadMoreView.this)) {
                    getRetryHandler(LoadMoreView.this).retry();
                }
            }
        });
        if (null != textView) {
            textView.setVisibility(VISIBLE);
        }
        if (null != progressView) {
            progressView.setVisibility(GONE);
            progressView.setProgress(0);
            progressView.cancelAnimation();
        }
    }

    @Override
    public void onLoadMoreComplete(boolean hasMore, boolean isError) {
        setOnClickListener(null);
        // Needed besides clearing the listener: setting a click listener earlier made the view
        // clickable, and a null listener does not undo that.
        setClickable(false);
        if (null != textView) {
            textView.setVisibility(VISIBLE);
        }
        if (null != progressView) {
            progressView.setVisibility(GONE);
            progressView.setProgress(0);
            progressView.cancelAnimation();
        }
    }

    @Override
    public void setOnLoadMoreRetryHandler(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    public static RetryHandler getRetryHandler(LoadMoreView loadMoreView) {
        return loadMoreView.retryHandler;
    }
}
