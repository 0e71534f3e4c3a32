/*
 * A pull-to-refresh container that wraps a RecyclerView and loads more pages through a footer
 * view. When the footer attaches to the window, which happens as the list scrolls to its end, and
 * loading is allowed, it marks itself loading, shows the loading footer and calls the listener's
 * onLoadMore; a pull refresh calls onRefresh instead. The caller reports each outcome with
 * setHasMore or showLoadMoreError. Loading stays set until resetLoading, showLoadMoreError or a
 * new refresh clears it, and no further load starts while it is set. Header and footer views come
 * from one static factory that all instances share.
 */
package app.loadmore;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolin.uix.R;
import com.renrolin.uix.data.DefaultLoadMoreView;
import briveren.util.ThreadUtils;
import ui.recycler.decoration.SelectableListAdapter;

public class LoadMoreRecyclerView extends PtrLayout {
    public interface LoadMoreRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Shared by every instance; the constructor reads it once, so a later setLoadingViewProvider
     * call only affects views built afterwards.
     */
    private static LoadingViewFactory loadingViewFactory;

    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean displayNoMore;
    private boolean loading;
    /**
     * Starts false and only setHasMore changes it, so no load more fires until the caller sets it
     * true.
     */
    private boolean hasMore;
    private LoadMoreRefreshListener refreshListener;
    /**
     * Stamped after onRefresh returns; used to delay a load more that is triggered while the
     * refresh header is still showing.
     */
    private long lastRefreshTime;

    @Override
    public PtrUIHandler createHeader(Context context) {
        // The default factory installed by the constructor does not override createHeaderView, so
        // its header is null.
        return loadingViewFactory != null ? loadingViewFactory.createHeaderView(context) : null;
    }

    public boolean isIdle() {
        return !loading;
    }

    public void showLoadMoreError() {
        showErrorFooter();
        resetLoading();
        // Retry goes straight to loadMore, which sets loading and switches the footer back to its
        // loading state before calling onLoadMore again.
        loadMoreView.setOnLoadMoreRetryHandler(new RetryHandler() {
            @Override
            public void retry() {
                loadMore();
            }
        });
    }

    public SelectableListAdapter<?, ?> getAdapter() {
        return (SelectableListAdapter<?, ?>) recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);

        //view init
        recyclerView = (RecyclerView) ViewGroup.inflate(context, R.layout.recyclerview, null);

        addView(recyclerView, -1, -1);

        initPtrHandler();

        // The first instance built without a provider installs the inflating default factory, and
        // it then stays in place for every later instance.
        if (loadingViewFactory == null) {
            loadingViewFactory = createDefaultLoadingViewFactory();
        }
        loadMoreView = loadingViewFactory.createLoadMoreView(context);
        if (loadMoreView instanceof View) {
            // Width MATCH_PARENT and height WRAP_CONTENT, so the footer spans the list as a
            // RecyclerView child.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
            ((View) loadMoreView).setLayoutParams(lp);
        }

        // Called by hand because the content view was added in code; Android only calls
        // onFinishInflate itself after inflating a view from XML.
        onFinishInflate();

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The loading check keeps repeated attaches of the footer from starting a second
                // onLoadMore.
                if (view == loadMoreView && canLoadMore && hasMore && refreshListener != null && !loading) {

                    if (!isRefreshing()) {
                        loadMore();
                    } else {
                        // Wait for the refresh to settle before loading more.
                        long left = Math.max(0, 500 - (System.currentTimeMillis() - lastRefreshTime) + 50);

                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because refreshing, hasMore or loading may have
                                // changed during the delay.
                                if (!isRefreshing() && canLoadMore && hasMore && refreshListener != null && !loading) {
                                    loadMore();
                                }
                            }
                        }, left);

                    }


                }
            }
        });
    }

    private void loadMore() {
        // Set first, so attach events that arrive while the callback runs are ignored, and a
        // resetLoading made inside the callback is not overwritten.
        loading = true;
        showLoadingFooter();
        refreshListener.onLoadMore();
    }

    private void releaseLoading() {
        loading = false;
    }

    public static void setLoadingViewProvider(LoadingViewFactory viewFactory) {
        loadingViewFactory = viewFactory;
    }

    public static interface LoadingViewFactory {
        LoadMoreView createLoadMoreView(Context context);

        PtrUIHandler createHeaderView(Context context);
    }

    public static class DefaultLoadingViewFactory implements LoadingViewFactory {

        @Override
        public LoadMoreView createLoadMoreView(Context context) {

            return null;
        }

        @Override
        public PtrUIHandler createHeaderView(Context context) {
            return null;
        }
    }

    public static LoadingViewFactory createDefaultLoadingViewFactory() {
        return new DefaultLoadingViewFactory() {
            @Override
            public LoadMoreView createLoadMoreView(Context context) {
                // The layout's root must be a DefaultLoadMoreView, or this cast throws
                // ClassCastException.
                DefaultLoadMoreView loadMoreView = (DefaultLoadMoreView) View.inflate(context, R.layout.default_load_more_view_layout, null);

                return loadMoreView;
            }
        };
    }

    public void setAdapter(SelectableListAdapter<?, ?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // Turning this off only removes the footer; turning it back on replays setHasMore with the
        // stored value, which restores the loading or no-more footer.
        this.canLoadMore = canLoadMore;
        if (!canLoadMore) {
            if (getAdapter() != null) {
                getAdapter().removeFooter((View) loadMoreView);
            }
        } else {
            setHasMore(hasMore);
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setDisplayNoMore(boolean displayNoMore) {
        this.displayNoMore = displayNoMore;
    }

    /**
     * 初始化头部刷新
     */
    private void initPtrHandler() {

        PtrConfigurer.configure(this);

        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears loading so an interrupted load more cannot block later ones; nothing
                // happens when no listener is set.
                if (refreshListener != null) {
                    releaseLoading();
                    refreshListener.onRefresh();
                    lastRefreshTime = System.currentTimeMillis();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canRefresh vetoes the pull. Otherwise the decision is left to PtrDefaultHandler.checkContentCanBePulledDown.
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    public void setPullToRefreshHandler(LoadMoreRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    /**
     * With displayNoMore the footer stays to show the end state; otherwise it is removed. Either
     * way the footer is told whether more remains.
     */
    private void updateNoMoreFooter() {
        if (canLoadMore) {
            if (displayNoMore) {
                getAdapter().addFooter((View) loadMoreView);
            } else {
                getAdapter().removeFooter((View) loadMoreView);
            }
            loadMoreView.onLoadMoreComplete(displayNoMore, hasMore);
        }
    }

    /**
     * Like the other footer helpers, this needs an adapter to be set and does nothing while
     * canLoadMore is false.
     */
    private void showErrorFooter() {
        if (canLoadMore) {
            getAdapter().addFooter((View) loadMoreView);
            loadMoreView.onError();
        }
    }

    private void showLoadingFooter() {
        if (canLoadMore) {
            getAdapter().addFooter((View) loadMoreView);
            loadMoreView.loadMore();
        }
    }

    public void refresh() {
        autoRefresh();
    }

    public void resetLoading() {
        loading = false;
    }

    /** Ends a pull refresh that is still showing, as StateLayout.resetEmptyState does. */
    public void resetState() {
        refreshComplete();
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setHasMore(boolean hasMore) {
        // True only shows the loading footer; it neither sets loading nor calls onLoadMore, which
        // still waits for the footer to attach.
        this.hasMore = hasMore;
        if (hasMore) {
            showLoadingFooter();
        } else {
            updateNoMoreFooter();
        }
    }
}
