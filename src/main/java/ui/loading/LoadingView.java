/*
 * Supplies the concrete empty, error and loading views for BaseLoadingView, each sized with the
 * inherited createLayoutParams. The empty view is a pull-to-refresh layout whose pull calls the
 * owner's retryHandler when the owner's canPtrWhenEmpty flag allows it. The error view turns an
 * error into text through the configured NetworkHandler. The static methods at the end let the
 * inner views read those inherited fields of a given LoadingView.
 */
package ui.loading;

import in.srain.cube.views.ptr.PtrHandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.ui.R;
import com.base.ui.loadingview.BaseLoadingView;

import app.loadmore.EmptyStateView;
import app.loadmore.ErrorStateView;
import app.loadmore.PtrConfigurer;
import app.loadmore.PtrLayout;
import app.loadmore.RetryHandler;

import com.renrolin.utils.ViewUtils;

import briveren.http.BriveRen;
import briveren.http.HttpRequest;
import briveren.http.NetworkHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 列表加载状态视图：空页面、错误页面和加载中页面
 */
public class LoadingView extends BaseLoadingView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, CharSequence emptyText, @DrawableRes int emptyIconRes) {
        super(context, emptyText, emptyIconRes);
    }

    @Override
    public View createEmptyView() {
        EmptyView emptyView = new EmptyView(getContext());
        // 设置title为空状态文本
        emptyView.titleView.setText(emptyText);
        // 设置iconView为空状态图标
        emptyView.iconView.setImageResource(emptyIconRes);
        // 设置布局
        emptyView.setLayoutParams(createLayoutParams());
        return emptyView;
    }

    @Override
    public View createErrorView() {
        ErrorView errorView = new ErrorView(getContext());
        // 设置布局
        errorView.setLayoutParams(createLayoutParams());
        return errorView;
    }

    @Override
    public View createLoadingView() {
        View loadingVIew = RelativeLayout.inflate(getContext(), R.layout.base_listload_view_loading, null);
        // Turned off so the loading page does not join nested scrolling with its parent.
        loadingVIew.setNestedScrollingEnabled(false);
        loadingVIew.setLayoutParams(createLayoutParams());
        // Keeps the animation view in the inherited loadingAnimation field.
        loadingAnimation = (LottieAnimationView) ViewUtils.findView(loadingVIew, R.id.lottie_loading);

        return loadingVIew;
    }

    /**
     * 空页面视图
     */
    public class EmptyView extends PtrLayout implements EmptyStateView {
        public TextView titleView;
        public ImageView iconView;

        /**
         * Built in code rather than inflated from XML, so it configures itself, adds its content
         * child, and then calls onFinishInflate by hand.
         */
        public EmptyView(Context context) {
            super(context);

            // 配置PtrLayout
            PtrConfigurer.configure(this);

            // 设置下拉刷新事件
            setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Both static accessors read the same retryHandler field, so this null check
                    // guards the retry call; with no handler a pull starts no work.
                    if (LoadingView.getRetryListener(LoadingView.this) != null) {
                        LoadingView.getRetryHandler(LoadingView.this).retry();
                    }
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                    // Pulling is allowed only while the owning view's canPtrWhenEmpty flag is set.
                    return LoadingView.canRefresh(LoadingView.this);
                }
            });
            // 将layout文件布局到生成的empty中
            View view = ViewGroup.inflate(getContext(), R.layout.base_listload_view_empty, null);
            view.setNestedScrollingEnabled(false);
            titleView = (TextView) ViewUtils.findView(view, R.id.tv_title);
            iconView = (ImageView) ViewUtils.findView(view, R.id.iv_icon);
            // Both -1 values mean MATCH_PARENT, so the inflated page fills the layout.
            addView(view, -1, -1);
            // The framework calls onFinishInflate only for views inflated from XML, so it is
            // called here once the content child is in place.
            this.onFinishInflate();
        }

        @Override
        public void showEmptyState() {
            // Ends any pull refresh still running when the empty state is shown again.
            refreshComplete();
        }
    }

    /**
     * Static, unlike EmptyView, since it needs nothing from the enclosing view.
     */
    public static class ErrorView extends NestedScrollView implements ErrorStateView {

        public ImageView iconView;
        public TextView titleView;

        public ErrorView(Context context) {
            super(context);
            FrameLayout.inflate(context, R.layout.base_listload_view_error, this);
            setNestedScrollingEnabled(false);
            titleView = (TextView) ViewUtils.findView(this, R.id.tv_title);
            iconView = (ImageView) ViewUtils.findView(this, R.id.iv_icon);
        }


        /**
         * 错误状态展示
         */
        @Override
        public void showErrorState(HttpRequest.ErrorInfo error) {
            // Needs BriveRen's config to hold a message provider, which MinerConfig.init supplies
            // when none is set. error must not be null.
            NetworkHandler handler = BriveRen.getConfig().getMessageProvider();
            // The handler turns the value of error.getError() into the title text; the icon keeps
            // whatever the layout sets.
            titleView.setText(handler.stringOfNetorkError(error.getError()));
        }
    }

    /**
     * 供内部视图读取刷新开关和重试处理器
     */
    public static boolean canRefresh(LoadingView stateView) {
        // Read by EmptyView's checkCanDoRefresh on each pull attempt.
        return stateView.canPtrWhenEmpty;
    }

    public static RetryHandler getRetryListener(LoadingView stateView) {
        return stateView.retryHandler;
    }

    public static RetryHandler getRetryHandler(LoadingView stateView) {
        return stateView.retryHandler;
    }
}
