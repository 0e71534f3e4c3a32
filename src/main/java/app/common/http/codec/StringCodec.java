package app.common.http.codec;

import com.renrolin.briveren.annotation.MOCK;

import briveren.http.HttpRequest;

/**
 * Prepares a request before it is built: sets its final url (host plus api path) and may replace
 * its form fields by an encoded body.
 */
public interface StringCodec {
    void buildInterceptor(HttpRequest.DownloadRequest request, String url, MOCK mock, String api);
}
