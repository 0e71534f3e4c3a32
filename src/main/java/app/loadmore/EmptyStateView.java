/*
 * Hook that a view runs when StateLayout shows it as the empty state.
 */
package app.loadmore;

public interface EmptyStateView {
    void showEmptyState();
}
