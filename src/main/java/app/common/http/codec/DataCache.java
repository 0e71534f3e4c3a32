package app.common.http.codec;

import briveren.http.HttpRequest;

/**
 * Adjusts a request's cache settings before it is built (set through MinerConfig.setDataCache).
 */
public interface DataCache {
    void apply(HttpRequest.DownloadRequest request);

    void configure(HttpRequest.DownloadRequest request);
}
