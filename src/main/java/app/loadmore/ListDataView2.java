/*
 * Adds pull-to-refresh and paged load-more to a list data view by placing the list in a
 * LoadMoreRecyclerView and routing request results by stage. Results of stage 1 and
 * REQUEST_REFRESH go through the parent's handling and then set whether more pages exist;
 * REQUEST_LOAD_MORE results are appended to the adapter. onRefresh uses createCombinedRequest with
 * OnlyRemote, onLoadMore uses createFirstRequest with FailThenStale, and every success stores the
 * page metadata of its last response. canRefresh, canLoadMore and displayNoMore come from XML
 * attributes or setters, and the setters also push them to the view once it exists.
 */
package app.loadmore;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolin.uix.R;

import briveren.http.HttpRequest;
import briveren.http.HttpRequest.ErrorInfo;
import briveren.http.HttpRequest.HttpCallback;
import briveren.http.HttpRequest.RequestMode;
import briveren.http.RequestGroup;
import app.common.dataminer.model.PageMetaData;
import app.common.dataminer.model.PageMetaProvider;
import app.common.dataminer.model.ResponseDataHolder;
import ui.recycler.decoration.SelectableListAdapter;
import app.common.util.ListUtils;
import briveren.util.ThreadUtils;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;

/**
 * 列表加载更多组件
 */

public abstract class ListDataView2<Data> extends ListDataView<Data> implements LoadMoreRecyclerView.LoadMoreRefreshListener {
    /**
     * Stages that onRefresh and onLoadMore set on their requests. onSuccess and onError handle
     * stage 1 the same way as REQUEST_REFRESH.
     */
    public static final int REQUEST_REFRESH = 2;
    public static final int REQUEST_LOAD_MORE = 3;

    public DataSourceListener refreshListener;
    /**
     * Metadata of the last successful response, of any stage. It is set to null at the start of
     * each pull-to-refresh.
     */
    public PageMetaData pageMetaData;
    public boolean displayNoMore = false;
    public boolean canRefresh = true;
    public boolean canLoadMore = true;
    /**
     * Only createContentView reads this, so setRotation has to be called before the content view
     * is built.
     */
    public boolean rotated = false;

    public ListDataView2(Context context) {
        this(context, null);
    }

    public ListDataView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes override the defaults only when the view is inflated with attributes;
        // both defaults are true.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PTRListDataView);
            canRefresh = ta.getBoolean(R.styleable.PTRListDataView_canRefresh, canRefresh);
            canLoadMore = ta.getBoolean(R.styleable.PTRListDataView_canLoadMore, canLoadMore);
            ta.recycle();
        }
        if (stateView instanceof PtrStateView) {
            ((PtrStateView) stateView).setCanPTRWhenEmpty(true);
        }
    }

    @Override
    public View createContentView(SelectableListAdapter<Data, ?> adapter) {
        // createHeader is routed to createPullHandler, which returns null here unless a subclass
        // overrides it.
        LoadMoreRecyclerView view = new LoadMoreRecyclerView(getContext()) {
            @Override
            public PtrUIHandler createHeader(Context context) {
                return ListDataView2.this.createPullHandler(context);
            }

        };
        view.setPullToRefreshHandler(this);
        view.setAdapter(adapter);
        // Load-more starts off with no further pages. onSuccess turns it on once data
        // arrives.
        view.setHasMore(false);
        view.setDisplayNoMore(displayNoMore);
        view.setCanRefresh(canRefresh);
        // The canLoadMore field is not applied here. onSuccess applies it after the first load
        // that returns items.
        view.setCanLoadMore(false);
        // When rotated, the whole view turns 180 degrees and the adapter is set upside down, so
        // the item order flips along with the view.
        if(rotated) {
            adapter.setUpsideDown(true);
            view.setVerticalScrollbarPosition(View.SCROLL_AXIS_HORIZONTAL);
            view.setRotation(180);
        }
        return view;
    }

    @Override
    public RecyclerView getRecyclerView2(View contentView) {
        return ((LoadMoreRecyclerView)contentView).getRecyclerView();
    }

    public PtrUIHandler createPullHandler(Context context) {
        return null;
    }

    public void refreshIfAllowed(boolean disallowBackgroundRefresh) {
        // Passing true goes ahead even when canRefresh is false. The first matching branch wins:
        // resetState on a LoadMoreRecyclerView, else resetEmptyState on a StateLayout, else
        // refresh().
        if(disallowBackgroundRefresh || canRefresh) {
            if (contentView instanceof LoadMoreRecyclerView) {
                ((LoadMoreRecyclerView) contentView).resetState();
            } else if (stateView instanceof StateLayout) {
                ((StateLayout) stateView).resetEmptyState();
            } else {
                refresh();
            }
        }
    }

    public PageMetaData extractPageMetaData(HttpRequest request) {
        // For a group, the metadata comes from its last response, searched recursively. Example: a
        // header-plus-list group of size 2 is read from response 1, and an empty group gives null.
        if(request instanceof RequestGroup) {
            RequestGroup group = (RequestGroup) request;
            int size = group.size();
            if(size > 0) {
                return extractPageMetaData(group.getResponse(size - 1));
            }
            return null;
        }else {
            // The response object must be a ResponseDataHolder or null for this cast to succeed.
            // Only holders that also implement PageMetaProvider yield metadata.
            ResponseDataHolder holder = (ResponseDataHolder) request.getResponseObject();
            if (holder instanceof PageMetaProvider) {
                return (PageMetaData) ((PageMetaProvider) holder).getPageMetaData();
            }
            return null;
        }
    }

    public abstract boolean hasMoreData(ArrayList<Data> data);

    /**
     * Answers from the LoadMoreRecyclerView's flag, or else from the StateLayout call, or false
     * when neither applies.
     */
    public boolean canLoadMoreNow() {
        if (contentView instanceof LoadMoreRecyclerView) {
            return ((LoadMoreRecyclerView) contentView).isCanLoadMore();
        } else if (stateView instanceof StateLayout) {
            return ((StateLayout) stateView).startEmptyRefresh();
        }
        return false;
    }

    public boolean canRefreshNow() {
        if (contentView instanceof LoadMoreRecyclerView) {
            return ((LoadMoreRecyclerView) contentView).isCanRefresh();
        } else if (stateView instanceof StateLayout) {
            return ((StateLayout) stateView).stopEmptyRefresh();
        }
        return false;
    }

    @Override
    public boolean onError(HttpRequest request, final ErrorInfo info) {
        final int stage = request.getStage();
        // Initial and refresh failures go to the parent's error handling. A refresh failure also
        // calls refresh on the view, posted to the UI thread.
        if (1 == stage || REQUEST_REFRESH == stage) {
            if (REQUEST_REFRESH == stage) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) contentView;
                        if (recyclerView != null) {
                            recyclerView.refresh();
                        }
                    }
                });
            }
            return super.onError(request, info);
        } else if (REQUEST_LOAD_MORE == stage) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) contentView;
                    if (recyclerView != null) {
                        // When the view reports isIdle, the load-more error is not shown.
                        if (!recyclerView.isIdle()) {
                            recyclerView.showLoadMoreError();
                        }
                    }
                }
            });
            // Load-more errors are reported as handled; any other stage returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        if (refreshListener != null) {
            refreshListener.onDetachDataView(this);
        }
        // Next-page requests are built from createFirstRequest and tagged REQUEST_LOAD_MORE, so
        // onSuccess appends their items instead of going through the parent.
        createFirstRequest(this).setStage(REQUEST_LOAD_MORE).start(RequestMode.FailThenStale);
    }

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onAttachDataView(this);
        }
        // The metadata is cleared before createCombinedRequest is called, so that call sees null.
        setPageMetaData(null);
        createCombinedRequest(this).setStage(REQUEST_REFRESH).start(RequestMode.OnlyRemote);
    }

    @Override
    public void onSuccess(HttpRequest request) {
        // Stored before branching, so every stage, load-more included, updates pageMetaData.
        PageMetaData metaData = extractPageMetaData(request);
        setPageMetaData(metaData);
        int stage = request.getStage();
        if (REQUEST_REFRESH == stage || 1 == stage) {
            super.onSuccess(request);
            // Load-more is switched on only when the first page has items, and hasMoreData decides
            // whether the view expects another page.
            if (data != null && !data.isEmpty()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null) {
                            LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) contentView;
                            recyclerView.setCanLoadMore(canLoadMore);
                            recyclerView.setHasMore(hasMoreData(data));
                        }
                    }
                });
            }
            // Only a pull-to-refresh also calls refresh on the view, as onError does.
            if (stage == REQUEST_REFRESH) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null) {
                            LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) contentView;
                            recyclerView.refresh();
                        }
                    }
                });
            }
        } else if (REQUEST_LOAD_MORE == stage) {

            // Extracted on the calling thread and appended on the UI thread.
            final ArrayList<Data> loaded = extractData(request);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) contentView;
                    if (recyclerView != null) {
                        // If the view is idle when the result arrives, the page is dropped:
                        // nothing is appended and hasMore stays unchanged.
                        if (!recyclerView.isIdle()) {
                            recyclerView.resetLoading();
                            if (ListUtils.isNotEmpty(loaded)) {
                                adapter.addAllAndNotify(loaded);
                            }
                            // hasMore is judged from this page alone, even when the page is empty.
                            recyclerView.setHasMore(hasMoreData(loaded));
                        }
                    }
                }

            });
        }
    }

    public PageMetaData getPageMetaData() {
        return pageMetaData;
    }

    public RecyclerView getRecyclerView() {
        // Null until createContentView has run.
        return contentView == null ? null : ((LoadMoreRecyclerView) contentView).getRecyclerView();
    }

    @Override
    public final HttpRequest createRequest(HttpCallback listener) {
        // Final, so every load that goes through createRequest uses the combined request.
        return createCombinedRequest(listener);
    }

    public abstract HttpRequest createCombinedRequest(HttpCallback listener);

    public abstract HttpRequest createFirstRequest(HttpCallback listener);

    public void setCanLoadMore(boolean canLoadMore) {
        // Stores the value and updates the view if it has been created, so the setter works before
        // or after createContentView.
        this.canLoadMore = canLoadMore;
        if (contentView != null) {
            ((LoadMoreRecyclerView) contentView).setCanLoadMore(canLoadMore);
        }
    }

    public void setCanRefresh(boolean value) {
        canRefresh = value;
        if (contentView != null) {
            ((LoadMoreRecyclerView) contentView).setCanRefresh(canRefresh);
        }
    }

    public void setDisplayNoMore(boolean displayNoMore) {
        this.displayNoMore = displayNoMore;
        if (contentView != null) {
            ((LoadMoreRecyclerView) contentView).setDisplayNoMore(displayNoMore);
        }
    }

    public void setOnRefreshListener(DataSourceListener listener) {
        this.refreshListener = listener;
    }

    public void setPageMetaData(PageMetaData pageMetaData) {
        this.pageMetaData = pageMetaData;
    }

    public void setRotation(boolean rotation) {
        this.rotated = rotation;
    }
}
