/*
 * Paging contract: loadMore, completion and error callbacks, plus a retry handler.
 */
package app.loadmore;

public interface LoadMoreView {
    void onLoadMoreComplete(boolean complete, boolean result);

    void loadMore();

    void onError();

    void setOnLoadMoreRetryHandler(RetryHandler handler);
}
