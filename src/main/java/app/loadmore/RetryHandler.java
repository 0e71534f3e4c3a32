/*
 * Callback that StateLayout invokes to restart a failed load after a tap.
 */
package app.loadmore;

public interface RetryHandler {
    void retry();
}
