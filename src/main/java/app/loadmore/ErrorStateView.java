/*
 * Hook for an error view to render the HttpRequest.ErrorInfo it is given.
 */
package app.loadmore;

import briveren.http.HttpRequest;

public interface ErrorStateView {
    void showErrorState(HttpRequest.ErrorInfo error);
}
