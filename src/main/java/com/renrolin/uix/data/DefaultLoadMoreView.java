/*
 * A list footer text view whose text follows the load-more callbacks: loadMore, and
 * onLoadMoreComplete with more pending, show the loading text; the end shows the no-more text or
 * nothing; onError shows the retry text. A failed flag, set only by onError and cleared by every
 * other callback, gates the click listener so that a tap retries only after an error.
 */
package com.renrolin.uix.data;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.loadmore.LoadMoreView;
import app.loadmore.RetryHandler;

/**
 * The list footer: "loading" while more is fetched, "no more" at the end, and after an error a
 * tap retries through the retry handler.
 */
public class DefaultLoadMoreView extends AppCompatTextView implements LoadMoreView {

    private RetryHandler retryHandler;
    /**
     * True only between onError and the next callback or tap, so taps outside that window do
     * nothing.
     */
    private boolean failed;

    public DefaultLoadMoreView(Context context) {
        this(context, null);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for this display and used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setText("加载中…");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && retryHandler != null) {
                    // Cleared before retry() so that a second tap while the retry runs does not
                    // start another one.
                    failed = false;
                    setText("加载中…");
                    retryHandler.retry();
                }
            }
        });
    }

    @Override
    public void onLoadMoreComplete(boolean displayNoMore, boolean hasMore) {
        failed = false;
        if (hasMore) {
            setText("加载中…");
        } else {
            // With displayNoMore false the footer shows no text, though its padding still takes
            // space.
            setText(displayNoMore ? "没有更多了" : "");
        }
    }

    @Override
    public void loadMore() {
        failed = false;
        setText("加载中…");
    }

    @Override
    public void onError() {
        failed = true;
        setText("加载失败，点击重试");
    }

    @Override
    public void setOnLoadMoreRetryHandler(RetryHandler handler) {
        this.retryHandler = handler;
    }
}
