/*
 * Container that shows one view for the current state: loading, error or empty. Each show call
 * records the state, replaces the child through setStateView with a freshly inflated view, and
 * starts or stops the loading progress control. Taps on the layout call the RetryHandler only in
 * the error state. When the empty view is a PtrLayout, its refresh can be started and ended from
 * here.
 */
package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import briveren.http.HttpRequest;
import com.renrolin.uix.R;
import com.renrolin.uix.data.progress.CircleProgress;
import com.renrolin.utils.ViewUtils;

public class StateLayout extends RelativeLayout implements PtrStateView, View.OnClickListener {
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    /**
     * Starts as STATE_LOADING, so taps are ignored until showContent or setErrorState runs.
     */
    public int state = STATE_LOADING;

    public View loadingView;
    public View errorView;
    public View emptyView;

    public RetryHandler retryHandler;

    public CircleProgress progressBar;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    private void setStateView(View view) {
        // Removing every child first keeps a single state view in place; a null view leaves the
        // layout empty.
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }

    @Override
    public void showLoading() {
        state = STATE_LOADING;
        setStateView(getLoadingView());
        // Runs after getLoadingView, which reassigns progressBar to the new loading view's
        // control, so it is the new spinner that starts.
        showProgress();
    }

    @Override
    public void showContent() {
        // Records STATE_EMPTY and shows a new empty view, which then updates itself if it
        // implements EmptyStateView.
        state = STATE_EMPTY;
        hideProgress();

        View emptyView = getEmptyView();
        setStateView(emptyView);

        if (emptyView instanceof EmptyStateView) {
            final EmptyStateView esv = (EmptyStateView) emptyView;
            esv.showEmptyState();
        }
    }

    public void resetEmptyState() {
        if (state == STATE_EMPTY) {
            if (emptyView instanceof PtrLayout) {
                PtrLayout targerView = (PtrLayout) emptyView;
                targerView.refreshComplete();
            }
        }
    }

    public RelativeLayout.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public View createEmptyView() {
        return View.inflate(getContext(), R.layout.default_loading_view_state_empty, null);
    }

    public View createErrorView() {
        return View.inflate(getContext(), R.layout.default_loading_view_state_error, null);
    }

    public View createLoadingView() {
        View p = View.inflate(getContext(), R.layout.default_loading_view_state_loading, null);
        // The loading layout must contain a CircleProgress with id android.R.id.progress;
        // showProgress and hideProgress work on this field.
        progressBar = (CircleProgress) ViewUtils.findView(p, android.R.id.progress);
        return p;
    }

    public View getEmptyView() {
        // Each call inflates a new view and overwrites the field, so emptyView refers to the one
        // created most recently.
        emptyView = createEmptyView();
        emptyView.setLayoutParams(createLayoutParams());
        return emptyView;
    }

    public View getErrorView() {
        errorView = createErrorView();
        errorView.setLayoutParams(createLayoutParams());
        return errorView;
    }

    public View getLoadingView() {
        loadingView = createLoadingView();
        loadingView.setLayoutParams(createLayoutParams());
        return loadingView;
    }

    public boolean startEmptyRefresh() {
        // Acts only in the empty state when the empty view is a PtrLayout, and returns false in
        // every case.
        if (state == STATE_EMPTY) {
            if (emptyView instanceof PtrLayout) {
                PtrLayout targerView = (PtrLayout) emptyView;
                targerView.autoRefresh();
            }
        }

        return false;
    }

    public boolean stopEmptyRefresh() {
        if (state == STATE_EMPTY) {
            if (emptyView instanceof PtrLayout) {
                PtrLayout targerView = (PtrLayout) emptyView;
                targerView.refreshComplete();

            }
        }

        return false;
    }

    public void showProgress() {

        // The field stays null until a loading view has been created, so calls made before that do
        // nothing.
        if (progressBar == null) return;

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
        progressBar.start();
    }

    public void hideProgress() {

        if (progressBar == null) return;

        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.stop();
    }

    @Override
    public void onClick(View v) {
        switch (state) {
            case STATE_LOADING:
                //ignore
                break;
            case STATE_ERROR:
                if (retryHandler != null) {
                    // Switching to loading before calling retry changes the state, so further taps
                    // are ignored while the retry runs.
                    showLoading();
                    retryHandler.retry();
                }
                break;
            default:
                break;
        }
    }

    public boolean canPtrWhenEmpty = false;

    @Override
    public void setCanPTRWhenEmpty(boolean canPTR) {
        this.canPtrWhenEmpty = canPTR;
    }

    @Override
    public void setErrorState(HttpRequest.ErrorInfo error) {
        state = STATE_ERROR;
        hideProgress();
        View errorView = getErrorView();
        setStateView(errorView);

        // A null error still shows the error view but skips showErrorState.
        if (error != null && errorView instanceof ErrorStateView) {
            final ErrorStateView esv = (ErrorStateView) errorView;
            esv.showErrorState(error);
        }
    }

    @Override
    public void setRetryHandler(RetryHandler handler) {
        this.retryHandler = handler;
    }
}
