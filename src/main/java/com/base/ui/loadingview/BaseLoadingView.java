/*
 * Supplies the loading, error and empty views for a StateLayout and ties them to the inherited
 * retryHandler. The loading view holds a Lottie animation that showProgress and hideProgress start
 * and cancel. The error view picks its message by the request's error type. The empty view is a
 * pull-to-refresh container: a pull runs retryHandler.retry, and showEmptyState starts an
 * automatic refresh. Empty text and icon are read only when the empty view is created, so
 * setEmptyContent affects only empty views created afterwards.
 */
package com.base.ui.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.airbnb.lottie.LottieAnimationView;
import com.base.ui.R;

import briveren.http.BriveRen;
import briveren.http.HttpRequest;
import briveren.http.NetworkHandler;
import app.loadmore.EmptyStateView;
import app.loadmore.ErrorStateView;
import app.loadmore.PtrConfigurer;
import app.loadmore.PtrLayout;
import app.loadmore.StateLayout;
import app.util.StringUtils;
import com.renrolin.utils.ViewUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 基础加载View
 */

public class BaseLoadingView extends StateLayout {
    /**
     * Kept by the attribute-set constructor; the one-argument constructor uses the loading_empty
     * string instead.
     */
    public CharSequence emptyText = "暂无记录\n快来记一笔吧~";
    @DrawableRes
    public int emptyIconRes = R.mipmap.ic_def_empty;
    /**
     * Null until createLoadingView runs, which the progress methods check.
     */
    public LottieAnimationView loadingAnimation;

    public BaseLoadingView(Context context) {
        this(context, context.getString(R.string.loading_empty), R.mipmap.ic_def_empty);
    }

    public BaseLoadingView(Context context, CharSequence emptyText, @DrawableRes int emptyIcon) {
        super(context);
        this.emptyText = emptyText;
        this.emptyIconRes = emptyIcon;
    }

    /**
     * Inflation path: the field defaults for empty text and icon remain in effect.
     */
    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView() {
        // Inflated without a parent, so layout params are set explicitly.
        View loadingView = RelativeLayout.inflate(getContext(), R.layout.base_load_view_loading, null);
        loadingView.setLayoutParams(createLayoutParams());
        // Kept so showProgress and hideProgress can control the animation.
        this.loadingAnimation = ViewUtils.findView(loadingView, R.id.lottie_loading);
        return loadingView;
    }

    @Override
    public View createErrorView() {
        ErrorView errorView = new ErrorView(getContext());
        errorView.setLayoutParams(createLayoutParams());
        errorView.setGravity(Gravity.CENTER);
        return errorView;
    }

    @Override
    public View createEmptyView() {
        EmptyView emptyView = new EmptyView(getContext());
        // Applied at creation only; a later setEmptyContent does not update an existing view.
        emptyView.titleView.setText(emptyText);
        emptyView.iconView.setImageResource(emptyIconRes);
        emptyView.setLayoutParams(createLayoutParams());
        return emptyView;
    }

    @Override
    public void showProgress() {
        // The isAnimating checks keep a repeated showProgress from restarting a running animation
        // and hideProgress from acting when nothing runs.
        if (loadingAnimation != null && !loadingAnimation.isAnimating()) {
            loadingAnimation.playAnimation();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingAnimation != null && loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
    }

    public void refresh() {
        // Does nothing without a retryHandler; otherwise the loading state is shown first so it is
        // visible while the retry runs.
        if (retryHandler != null) {
            this.showLoading();
            retryHandler.retry();
        }
    }

    public void setEmptyContent(CharSequence text, @DrawableRes int resId) {
        this.emptyText = text;
        this.emptyIconRes = resId;
    }

    public static class ErrorView extends LinearLayout implements ErrorStateView {
        public TextView titleView;
        public ImageView iconView;

        public ErrorView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            inflate(context, R.layout.base_load_view_error, this);
            titleView = ViewUtils.findView(this, R.id.tv_title);
            iconView = ViewUtils.findView(this, R.id.iv_icon);
        }

        @Override
        public void showErrorState(HttpRequest.ErrorInfo errorInfo) {
            // Type 2 shows the error's own message, or a fallback with the code when the message
            // is empty; any other type maps the code through the configured message provider.
            if (errorInfo.getType() == 2) {
                titleView.setText(StringUtils.isNotEmpty(errorInfo.getMessage()) ? errorInfo.getMessage() : "未知错误: " + errorInfo.getCode());
            } else {
                NetworkHandler errorInfoHandler = BriveRen.getConfig().getMessageProvider();
                titleView.setText(errorInfoHandler.stringOfNetorkError(errorInfo.getCode()));
            }
        }
    }

    /**
     * Non-static so the pull handler can reach the outer retryHandler and canPtrWhenEmpty.
     */
    public class EmptyView extends PtrLayout implements EmptyStateView {
        public TextView titleView;
        public ImageView iconView;

        public EmptyView(Context context) {
            super(context);
            // Shared pull-to-refresh settings are applied before the handler and content are
            // attached.
            PtrConfigurer.configure(this);
            setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull on the empty page re-runs the work through the outer layout's
                    // retryHandler.
                    if (BaseLoadingView.this.retryHandler != null) {
                        BaseLoadingView.this.retryHandler.retry();
                    }
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                    // Read from the outer layout on each check, so a change to canPtrWhenEmpty
                    // applies to the next pull.
                    return BaseLoadingView.this.canPtrWhenEmpty;
                }
            });
            // Inflated without a parent, then added to fill this container.
            View contentView = ViewGroup.inflate(getContext(), R.layout.base_load_view_empty, null);
            titleView = ViewUtils.findView(contentView, R.id.tv_title);
            iconView = ViewUtils.findView(contentView, R.id.iv_icon);
            addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Called directly because this view is built in code, so the framework's
            // post-inflation call does not happen.
            onFinishInflate();
        }

        @Override
        public void showEmptyState() {
            // Entering the empty state triggers the container's automatic refresh instead of only
            // showing the page.
            autoRefresh();
        }
    }
}
