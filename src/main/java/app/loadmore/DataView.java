/*
 * View contract: loadData fetches, getData returns, and the listener receives data or an
 * HttpRequest.ErrorInfo.
 */
package app.loadmore;

import briveren.http.HttpRequest;

public interface DataView<Data> {
    interface OnDataListener<Data> {
        void onData(Data data);

        void onError(HttpRequest.ErrorInfo error);
    }

    void setOnDataListener(OnDataListener<Data> ll);

    void loadData();

    Data getData();
}
