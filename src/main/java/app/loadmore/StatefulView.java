/*
 * View contract for loading and error states, plus a retry handler.
 */
package app.loadmore;

import briveren.http.HttpRequest;

public interface StatefulView {
    void showLoading();

    void setErrorState(HttpRequest.ErrorInfo error);

    void setRetryHandler(RetryHandler handler);
}
