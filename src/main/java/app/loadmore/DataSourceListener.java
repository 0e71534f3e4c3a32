/*
 * Callback notified when a ContentViewBase data view attaches or detaches.
 */
package app.loadmore;

public interface DataSourceListener<Data> {
    void onDetachDataView(ContentViewBase<Data> dataView);

    void onAttachDataView(ContentViewBase<Data> dataView);
}
