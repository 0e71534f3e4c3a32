package briveren.http.cache;

import com.renrolin.briveren.annotation.MOCK;

import app.common.http.codec.StringCodec;
import briveren.http.HttpRequest;

/**
 * The codec of a bare MinerConfig: the request goes to host plus api path, its fields unchanged.
 */
public class DefaultStringCodec implements StringCodec {
    @Override
    public void buildInterceptor(HttpRequest.DownloadRequest request, String url, MOCK mock, String api) {
        request.setUrl(url != null ? url + api : api);
    }
}
