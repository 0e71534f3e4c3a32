/*
 * Implemented over OkHttp by OkHttpClientAdapter.
 */
package briveren.http.client;

import java.io.IOException;
import java.util.Map;

import briveren.http.DataResult;
import briveren.http.FileRecord;
import briveren.http.StreamResponse;

/**
 * Sends a request and returns its HTTP code and body.
 */
public interface ClientAdapter {
    DataResult requestData(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                           String json, Map<String, FileRecord> files) throws IOException;

    /**
     * Carries no JSON or file parts. The returned stream comes from an open response, so its
     * reader is responsible for closing it.
     */
    StreamResponse requestStream(String method, String url, Map<String, Object> params, Map<String, Object> headers) throws IOException;
}
