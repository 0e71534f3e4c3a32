/*
 * Wraps a single-item data view in a pull-to-refresh frame. An inner DataContentView handles
 * loading, state display and binding, and forwards its hooks to this class's abstract
 * createRequest, createView and bindView. Every request it makes is wrapped in
 * RefreshRequestListener, which posts refreshComplete to the UI thread on each success or error; a
 * success also sets loading, which the pull handler requires before it allows a pull. loadData
 * clears that flag, so pulling stays off until the next successful response.
 */
package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import briveren.http.HttpCallbackDefaults;
import briveren.http.HttpRequest;
import briveren.http.error.HttpError;
import app.common.dataminer.model.ResponseDataHolder;
import briveren.util.ThreadUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class RefreshDataView<Data> extends PtrLayout implements DataView<Data> {
    /**
     * Each override delegates to the enclosing RefreshDataView, so subclasses implement only the
     * outer abstract methods.
     */
    public class DataContentView extends ContentViewBase<Data> {

        public DataContentView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void bindContent(View view, Data data) {
            RefreshDataView.this.bindView(view, data);
        }

        @Override
        public HttpRequest createRequest(HttpRequest.HttpCallback listener) {
            // Wraps the caller's callback so every response first posts refreshComplete to the UI
            // thread before the content view handles it.
            return RefreshDataView.this.createRequest(new RefreshRequestListener(listener));
        }

        @Override
        public StatefulView createLoader(Context context) {
            return RefreshDataView.this.createLoader(context);
        }

        @Override
        public View createView(Context context) {
            return RefreshDataView.this.createView(context);
        }

        @Override
        public Data extractData(HttpRequest request) {
            return RefreshDataView.this.extractData(request);
        }
    }

    public DataContentView contentView;

    public StatefulView createLoader(Context context) {
        // The default factory is a static field shared through ContentViewBase and is created here
        // on first use if it is still null.
        if (ContentViewBase.defaultFactory == null) {
            ContentViewBase.defaultFactory = ContentViewBase.createDefaultFactory();
        }
        return ContentViewBase.defaultFactory.create(context);
    }

    @SuppressWarnings("unchecked")
    public Data extractData(HttpRequest request) {
        // Unwraps a ResponseDataHolder; any other response object is cast to Data directly without
        // a check.
        if (request.getResponseObject() instanceof ResponseDataHolder) {
            return ((ResponseDataHolder<Data>) request.getResponseObject()).getResponseData();
        } else {
            return (Data) request.getResponseObject();
        }
    }

    public View resolveTargetView(View contentView) {
        // Uses the inner view's own contentView as the scroll target for the pull check, and falls
        // back to the view passed in while that is null.
        View target = this.contentView.contentView;
        if (target != null) {
            contentView = target;
        }
        return contentView;
    }

    public DataSourceListener refreshListener;
    public boolean canRefresh = true;
    /**
     * True after a successful response. checkCanDoRefresh refuses to start a pull while it is
     * false, and loadData resets it.
     */
    public boolean loading = false;

    @Override
    public void loadData() {
        loading = false;
        contentView.loadData();
    }

    public void loadMore() {
        // Reloads like a pull-triggered refresh but without notifying refreshListener.
        contentView.refresh();
    }

    public void clearData() {
        contentView.clearData();
    }

    @Override
    public Data getData() {
        return contentView.getData();
    }

    public void showError(String message) {
        contentView.showError(message);
    }

    public void setCanRefresh(boolean value) {
        canRefresh = value;
    }

    @Override
    public void setOnDataListener(DataView.OnDataListener<Data> listener) {
        contentView.setOnDataListener(listener);
    }

    public void setOnRefreshListener(DataSourceListener listener) {
        this.refreshListener = listener;
    }

    public RefreshDataView(Context context) {
        this(context, null);
    }

    public RefreshDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrConfigurer.configure(this);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only after a success has arrived, while canRefresh is set, and
                // when PtrDefaultHandler finds the resolved target at the top of its scroll.
                if (!loading) {
                    return false;
                }
                if (!canRefresh) {
                    return false;
                }
                View target = resolveTargetView(content);
                if (target != null) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, target, header);
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    // The listener is told before the reload starts.
                    refreshListener.onAttachDataView(contentView);
                }
                contentView.refresh();
            }
        });
        this.contentView = new DataContentView(context, null);
        // -1 is MATCH_PARENT for both width and height.
        addView(contentView, -1, -1);
        // Called by hand after the child is added in code, so the frame can pick up its content
        // child as it would after XML inflation.
        onFinishInflate();
    }

    public abstract HttpRequest createRequest(HttpRequest.HttpCallback listener);

    public abstract View createView(Context context);

    public abstract void bindView(View view, Data data);

    public void beginRefresh() {
        // Start and stop the inner view's loading state.
        contentView.startLoading();
    }

    public void endRefresh() {
        contentView.stopLoading();
    }

    public class RefreshRequestListener implements HttpRequest.HttpCallback {
        /**
         * The caller's callback, which receives each result after refreshComplete has been posted.
         */
        public HttpRequest.HttpCallback delegate;

        public RefreshRequestListener(HttpRequest.HttpCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(HttpRequest request) {
            // refreshComplete is only posted. The flag change and the delegate call run on the
            // current thread.
            notifyStart();
            loading = true;
            delegate.onSuccess(request);
        }

        private void notifyStart() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                }
            });
        }

        @Override
        public boolean onError(HttpRequest request, HttpRequest.ErrorInfo info) {
            // Errors also post refreshComplete but leave loading unchanged, so pulling stays off
            // after a failed first load.
            notifyStart();
            return delegate.onError(request, info);
        }

        @Override
        public boolean onHttpError(HttpRequest request, HttpError error) {
            // Passes this wrapper, not the delegate, as the callback to HttpCallbackDefaults.
            return HttpCallbackDefaults.handleHttpError(this, request, error);
        }
    }
}
