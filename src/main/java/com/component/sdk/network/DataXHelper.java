/*
 * Assembles and finalizes HTTP requests through the globally configured library hooks. create
 * copies its arguments onto a new DownloadRequest and hands it to builder. builder lets the
 * configured DataCache and StringCodec each adjust the request, in that order, before build()
 * produces the final HttpRequest.
 */
package com.component.sdk.network;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import briveren.http.BriveRen;
import briveren.http.FileRecord;
import briveren.http.HttpRequest;
import briveren.http.MinerConfig;
import app.common.http.codec.DataCache;
import app.common.http.codec.StringCodec;

public class DataXHelper {

    public static HttpRequest builder(HttpRequest.DownloadRequest req, String devHost, String api) {
        final MinerConfig myConfig = BriveRen.getConfig();
        // When there is no global config or no cache, the cache step is skipped, and so is the
        // codec step below.
        final DataCache cacheo = myConfig == null ? null : myConfig.getDataCache();
        if (cacheo != null) {
            cacheo.configure(req);
        }

        final StringCodec buildInter = myConfig == null ? null : myConfig.getStringCodec();
        if (buildInter != null) {
            // No mock is passed, so a codec such as BuildInterceptorImp prefixes devHost to the
            // api when devHost is non-null.
            buildInter.buildInterceptor(req, devHost, null, api);
        }

        return req.build();
    }

    public static HttpRequest create(String method, String devHost, String api,
                                     ArrayMap<String, Object> params,
                                     ArrayMap<String, Object> data,
                                     ArrayMap<String, FileRecord> files,
                                     String cacheKey,
                                     String domain,
                                     Class<?> parser,
                                     HttpRequest.HttpCallback callback) {

        final HttpRequest.DownloadRequest req = new HttpRequest.DownloadRequest();
        // The domain is copied into params only when params exist; setDomain below records it on
        // the request either way.
        if (params != null && !TextUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        req.setDataType(parser);
        req.setMethod(method);
        // The URL starts as the bare api path; the codec may replace it with a full URL.
        req.setUrl(api);
        req.setDomain(domain);
        req.setParams(params);
        req.setData(data);
        req.setCacheKey(cacheKey);
        req.setFiles(files);
        req.setCallback(callback);

        return builder(req, devHost, api);
    }

}
