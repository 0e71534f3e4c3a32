/*
 * Extends the paged list view with a fixed set of header views whose data is loaded together with
 * the list. createAdapter puts getHeaderCount() header views into the adapter.
 * createCombinedRequest builds either one list request or a RequestGroup of header requests plus a
 * list request that depends on one of them; extractData binds each header from that group and
 * returns the list part. While a load runs, loadingView is inserted as an extra adapter header,
 * and onSuccess and onError remove it or switch it to its content or error state. One header may
 * be copied into stickyView, which a scroll listener shows once the list has scrolled past that
 * header.
 */
package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import briveren.http.HttpRequest;
import briveren.http.HttpRequest.ErrorInfo;
import briveren.http.HttpRequest.HttpCallback;
import briveren.http.RequestGroup;
import ui.recycler.decoration.SelectableListAdapter;
import app.common.util.ListUtils;
import briveren.util.ThreadUtils;

import java.util.ArrayList;

public abstract class HeaderListDataView<Data> extends ListDataView2<Data> {
    /**
     * Returned by getStickHeader to mean no header is pinned; createContentView then adds no
     * scroll listener.
     */
    public static final int NO_STICKY = -1;
    /**
     * The values setRefreshStrategy accepts. startRequest sets headerFirst only for
     * STRATEGY_CACHE_FIRST.
     */
    public static final int STRATEGY_CACHE_FIRST = 0;
    public static final int STRATEGY_REMOTE_FIRST = 1;

    /**
     * Copy of the sticky header. extractData builds it lazily and updateStickyVisibility attaches
     * it to this view the first time it must be shown; it is null until then.
     */
    public View stickyView;
    public int refreshStrategy = STRATEGY_CACHE_FIRST;
    public StatefulView loadingView;
    /**
     * Chooses the request shape in createCombinedRequest and where extractData reads the list.
     * True gives a header-then-list group with the list at response 1; false gives one request per
     * header with the list last. startRequest sets it from refreshStrategy and onRefresh clears
     * it.
     */
    public boolean headerFirst = false;

    public HeaderListDataView(Context context) {
        this(context, null);
    }

    public HeaderListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built once and reused: startRequest, onSuccess and onError add this same view as an
        // adapter header or remove it.
        loadingView = createLoadingView3(context);
        loadingView.setRetryHandler(new RetryHandler() {
            @Override
            public void retry() {
                reload(HttpRequest.RequestMode.FailThenStale);
            }
        });
        // -1 is MATCH_PARENT, so a loading view without its own params fills the RecyclerView when
        // shown as a header.
        if (((View) loadingView).getLayoutParams() == null) {
            ((View) loadingView).setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        }
    }

    /**
     * Position among this class's headers to pin, or NO_STICKY. The default pins nothing.
     */
    public int getStickHeader() {
        return NO_STICKY;
    }

    /**
     * Index of the header whose request the list request depends on, or -1 for none. With
     * headerFirst and -1 the combined request is only the list request.
     */
    public int getListRefreshBriveRenDependOn() {
        return -1;
    }

    public abstract HttpRequest createHeaderRequest(int position, HttpCallback callback);

    public abstract View getHeaderView(int position);

    @Override
    public final SelectableListAdapter<Data, ?> createAdapter() {
        SelectableListAdapter<Data, ?> adapter = createHeaderAdapter();
        // The adapter must start without headers so that adapter header i is exactly
        // getHeaderView(i); extractData relies on this when it binds headers by index.
        if (adapter.getHeaderCount() != 0) {
            throw new RuntimeException("PTRHeaderListDataView的header必须通过createHeaderView创建");
        }
        for (int i = 0; i < getHeaderCount(); i++) {
            adapter.addHeader(getHeaderView(i));
        }
        return adapter;
    }

    @Override
    public View createContentView(SelectableListAdapter<Data, ?> adapter) {
        View view = super.createContentView(adapter);
        RecyclerView recyclerView = getRecyclerView2(view);
        if (getStickHeader() != NO_STICKY) {
            // Shifts the header index by any headers the adapter holds beyond this class's own.
            // Example: sticky header 1, adapter header count 3 and getHeaderCount() 2 give
            // position 2.
            final int stickyPosition = getStickHeader() + adapter.getHeaderCount() - getHeaderCount();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyVisibility(stickyView, recyclerView, stickyPosition, dx, dy);
                }
            });
        }
        return view;
    }

    @Override
    public final HttpRequest createFirstRequest(HttpCallback listener) {
        // The parent's onLoadMore uses this, so page requests after the first carry only list data
        // and no header requests.
        return createDataRequest(listener);
    }

    public abstract SelectableListAdapter<Data, ?> createHeaderAdapter();

    public abstract HttpRequest createDataRequest(HttpCallback listener);

    public abstract HttpRequest createNextPageRequest(HttpRequest listRequest, HttpCallback callback);

    public abstract int getHeaderCount();

    @Override
    public final HttpRequest createCombinedRequest(HttpCallback listener) {
        if (headerFirst) {
            if (getListRefreshBriveRenDependOn() == -1) {
                // A plain list request with no earlier request. extractData reads it directly
                // because it is not a RequestGroup.
                return createNextPageRequest(null, listener);
            }
            // Header first, list second: group response 0 is the header and response 1 is the
            // list, the index extractData reads in this mode. The list factory receives the
            // finished header request.
            RequestGroup group = new RequestGroup(listener);
            RequestGroup.RequestFactory headerFactory = new RequestGroup.RequestFactory() {
                @Override
                public HttpRequest create(HttpRequest depandedRequest, HttpCallback listener) {
                    return createHeaderRequest(getListRefreshBriveRenDependOn(), listener);
                }
            };
            group.addRequest(headerFactory);
            group.addDependency(new RequestGroup.RequestFactory() {
                @Override
                public HttpRequest create(HttpRequest depandedRequest, HttpCallback listener) {
                    return createNextPageRequest(depandedRequest, listener);
                }
            }, headerFactory);
            return group;
        } else {
            RequestGroup group = new RequestGroup(listener);
            RequestGroup.RequestFactory dependedFactory = null;
            // Each header gets its own factory in order, so group response i belongs to header i
            // and the list, added afterwards, sits at index getHeaderCount(). If dependId matches
            // no header index, dependedFactory stays null.
            int dependId = getListRefreshBriveRenDependOn();
            for (int i = 0; i < getHeaderCount(); i++) {
                final int index = i;
                RequestGroup.RequestFactory factory = new RequestGroup.RequestFactory() {
                    @Override
                    public HttpRequest create(HttpRequest request, HttpCallback listener) {
                        // A null header request is swapped for one whose loader returns true, so
                        // the group still holds one response per header and the list index does
                        // not shift.
                        HttpRequest created = createHeaderRequest(index, listener);
                        if (created != null) {
                            return created;
                        } else {
                            // placeholder request that completes immediately for headers without data
                            return new HttpRequest.Builder().loader(new java.util.concurrent.Callable<Object>() {
                                @Override
                                public Object call() {
                                    return true;
                                }
                            }).callback(listener).build();
                        }
                    }
                };
                group.addRequest(factory);
                if (i == dependId) {
                    dependedFactory = factory;
                }
            }
            // Example: three headers and dependId 1 give responses 0 to 2 for the headers and 3
            // for the list, and the list factory receives header 1's request.
            group.addDependency(new RequestGroup.RequestFactory() {
                @Override
                public HttpRequest create(HttpRequest depandedRequest, HttpCallback listener) {
                    return createNextPageRequest(depandedRequest, listener);
                }
            }, dependedFactory);

            return group;
        }
    }

    /**
     * onRefresh sets this so that a failed pull-to-refresh does not show the loading view's error
     * state. onError and onSuccess clear it.
     */
    public boolean loadingPending = false;

    @Override
    public boolean onError(final HttpRequest request, final ErrorInfo info) {
        final boolean handled = super.onError(request, info);
        int stage = request.getStage();
        // Only the initial load (stage 1) and a refresh affect the loading header; load-more
        // errors are left to the parent.
        if (stage == REQUEST_REFRESH || stage == 1) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the error in the loading view as a header unless the failure came from
                    // a pull-to-refresh.
                    if (!loadingPending) {
                        loadingView.setErrorState(info);
                        adapter.addHeader((View) loadingView);
                    }
                    loadingPending = false;
                }
            });
        }
        return handled;
    }

    @Override
    public void onRefresh() {
        loadingPending = true;
        headerFirst = false;
        super.onRefresh();
    }

    public StatefulView createLoadingView3(Context context) {
        return createLoader(context);
    }

    public StatefulView getFakeLoadingView() {
        return loadingView;
    }

    @Override
    public void onSuccess(final HttpRequest request) {
        super.onSuccess(request);
        loadingPending = false;
        int stage = request.getStage();
        if (stage == REQUEST_REFRESH || stage == 1) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result keeps the loading view as a header in its content state; any
                    // data removes it.
                    if (ListUtils.isEmpty(data)) {
                        if (loadingView instanceof PtrStateView) {
                            ((PtrStateView) loadingView).showContent();
                        }
                        adapter.addHeader((View) loadingView);
                    } else {
                        adapter.removeHeader((View) loadingView);
                    }
                }
            });
        }
    }

    @Override
    public final ArrayList<Data> extractData(final HttpRequest request) {
        if (request instanceof RequestGroup) {
            final RequestGroup group = (RequestGroup) request;
            if (headerFirst) {
                // Header-first group: response 1 is the list request.
                return toDataList(group.getResponse(1));
            } else {
                // Headers are bound on the UI thread, while the list is extracted and returned on
                // the calling thread without waiting for that binding.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < getHeaderCount(); i++) {
                            // Treats adapter header i as header view i, which holds because
                            // createAdapter added them first and in order.
                            View headerView = (View) adapter.getHeaders().get(i);
                            bindHeader(i, headerView, group);
                            if (i == getStickHeader()) {
                                // The sticky copy is created on its first bind and kept hidden
                                // until updateStickyVisibility shows it. It is bound from the same
                                // group data as the header in the list.
                                if (stickyView == null) {
                                    stickyView = getHeaderView(getStickHeader());
                                    stickyView.setVisibility(View.GONE);
                                }
                                bindHeader(i, stickyView, group);
                            }
                        }
                    }
                });
                // The list response comes after all header responses.
                return toDataList(group.getResponse(getHeaderCount()));
            }
        } else {
            return toDataList(request);
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Data> toDataList(HttpRequest request) {
        return (ArrayList<Data>) super.extractData(request);
    }

    public abstract void bindHeader(int headerPosition, View headerView, RequestGroup request);

    public void updateStickyVisibility(View sticky, RecyclerView recyclerView, int stickyHeaderPosition, int dx, int dy) {
        if (sticky == null) {
            return;
        }
        // Shows the copy only when the first visible item is at or past the sticky position and
        // the last visible item is beyond it. Example: with sticky position 2, items 3 to 8
        // visible show it and items 1 to 6 visible hide it.
        int position1 = ViewPositionHelper.getFirstVisiblePosition(recyclerView);
        int position2 = ViewPositionHelper.getLastVisiblePosition(recyclerView);
        if (position1 >= stickyHeaderPosition && position2 > stickyHeaderPosition) {
            if (sticky.getParent() == null) {
                addView(sticky);
            }
            sticky.setVisibility(View.VISIBLE);
        } else {
            // When the last visible position is -1, the visibility is left unchanged.
            if (position2 != -1) {
                sticky.setVisibility(View.GONE);
            }
        }
    }

    public void setRefreshStrategy(int strategy) {
        // Any value other than the two STRATEGY constants throws.
        if (strategy != STRATEGY_CACHE_FIRST && strategy != STRATEGY_REMOTE_FIRST) {
            throw new IllegalArgumentException("请参考src");
        }
        this.refreshStrategy = strategy;
    }

    @Override
    public void startRequest(String stage, HttpRequest.RequestMode requestMode) {
        // Each start clears the list, shows the loading view as a header and turns load-more off
        // until the parent's onSuccess enables it again.
        adapter.clearData();
        loadingView.showLoading();
        adapter.addHeader((View) loadingView);
        if (contentView != null) {
            ((LoadMoreRecyclerView) contentView).setCanLoadMore(false);
        }
        // Set before super.startRequest runs, so any request it builds through
        // createCombinedRequest uses this load's strategy.
        headerFirst = refreshStrategy == STRATEGY_CACHE_FIRST;
        super.startRequest(stage, requestMode);

        // If the sticky copy was showing, the list scrolls to the unshifted getStickHeader()
        // index.
        if (getStickHeader() != NO_STICKY) {
            if (stickyView != null && stickyView.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView = getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(getStickHeader());
                }
            }
        }
    }

}
