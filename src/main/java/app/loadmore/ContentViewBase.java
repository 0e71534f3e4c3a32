package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.dataminer.model.ResponseDataHolder;
import briveren.http.HttpRequest;
import briveren.util.ThreadUtils;

/**
 * A view that loads its data with one request: a state view (loading, error, empty) is shown until
 * data arrives, then the content view made by createView is added and bound to the data.
 */
public abstract class ContentViewBase<Data> extends FrameLayout
        implements DataView<Data>, HttpRequest.HttpCallback, RetryHandler {

    public interface LoadingViewProvider {
        StatefulView createLoadingView(Context context);
    }

    public interface LoaderFactory {
        StatefulView create(Context context);
    }

    public static LoadingViewProvider loadingViewProvider;

    public static LoaderFactory defaultFactory;

    public static void setLoadingViewProvider(LoadingViewProvider provider) {
        loadingViewProvider = provider;
    }

    /**
     * Loaders come from the registered provider, or are a plain StateLayout when none is set.
     */
    public static LoaderFactory createDefaultFactory() {
        return new LoaderFactory() {
            @Override
            public StatefulView create(Context context) {
                if (loadingViewProvider != null) {
                    return loadingViewProvider.createLoadingView(context);
                }
                return new StateLayout(context);
            }
        };
    }

    public View contentView;
    public StatefulView stateView;
    public Data data;
    public DataView.OnDataListener<Data> onDataListener;

    public ContentViewBase(Context context) {
        this(context, null);
    }

    public ContentViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract HttpRequest createRequest(HttpRequest.HttpCallback listener);

    public abstract View createView(Context context);

    /** A ResponseDataHolder is unwrapped to its payload; any other response object is the data. */
    @SuppressWarnings("unchecked")
    public Data extractData(HttpRequest request) {
        if (request.getResponseObject() instanceof ResponseDataHolder) {
            return ((ResponseDataHolder<Data>) request.getResponseObject()).getResponseData();
        }
        return (Data) request.getResponseObject();
    }

    public void bindContent(View view, Data data) {
    }

    public void bindData(View view, Data data) {
        bindContent(view, data);
    }

    public StatefulView createLoader(Context context) {
        if (defaultFactory == null) {
            defaultFactory = createDefaultFactory();
        }
        return defaultFactory.create(context);
    }

    private StatefulView ensureStateView() {
        if (stateView == null) {
            stateView = createLoader(getContext());
            stateView.setRetryHandler(this);
            addView((View) stateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return stateView;
    }

    @Override
    public void setOnDataListener(DataView.OnDataListener<Data> listener) {
        this.onDataListener = listener;
    }

    @Override
    public void loadData() {
        reload();
    }

    public void reload() {
        reload(null);
    }

    public void reload(HttpRequest.RequestMode requestMode) {
        startLoading();
        startRequest(null, requestMode);
    }

    /** Requests the data again without showing the loading state. */
    public void refresh() {
        startRequest(null, null);
    }

    /**
     * Starts the first-load request (stage 1); subclasses may name the load with stage and prepare
     * their views before calling this.
     */
    public void startRequest(String stage, HttpRequest.RequestMode requestMode) {
        HttpRequest request = createRequest(this);
        if (request != null) {
            request.setStage(1).start(requestMode);
        }
    }

    @Override
    public void retry() {
        loadData();
    }

    @Override
    public Data getData() {
        return data;
    }

    public void clearData() {
        data = null;
        initAdapter();
    }

    /** Drops the content view so that the next data is shown in a newly created one. */
    public void initAdapter() {
        if (contentView != null) {
            removeView(contentView);
            contentView = null;
        }
    }

    public void startLoading() {
        ensureStateView().showLoading();
        ((View) stateView).setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        if (stateView != null && contentView != null) {
            ((View) stateView).setVisibility(View.GONE);
        }
    }

    public void showData(Data data) {
        this.data = data;
        if (contentView == null) {
            contentView = createView(getContext());
            addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        bindData(contentView, data);
        if (stateView != null) {
            ((View) stateView).setVisibility(View.GONE);
        }
    }

    public void showError(String message) {
        showErrorState(new HttpRequest.ErrorInfo(HttpRequest.ErrorInfo.TYPE_SERVER, 0, message));
    }

    private void showErrorState(HttpRequest.ErrorInfo info) {
        ensureStateView().setErrorState(info);
        ((View) stateView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HttpRequest request) {
        final Data loaded = extractData(request);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showData(loaded);
                if (onDataListener != null) {
                    onDataListener.onData(loaded);
                }
            }
        });
    }

    @Override
    public boolean onError(HttpRequest request, final HttpRequest.ErrorInfo info) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Data already shown stays; the error state only replaces the loading state.
                if (contentView == null) {
                    showErrorState(info);
                }
                if (onDataListener != null) {
                    onDataListener.onError(info);
                }
            }
        });
        return true;
    }
}
