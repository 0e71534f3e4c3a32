/*
 * Every call first turns its arguments into an OkHttp Request through buildRequest, then runs it
 * synchronously on the calling thread. requestData reads the whole body into a string and closes
 * the response. requestStream hands back the open body stream with the code and status message.
 */
package briveren.http.client;

import java.io.IOException;
import java.util.Map;

import briveren.http.BriveRen;
import briveren.http.DataResult;
import briveren.http.FileRecord;
import briveren.http.JsonUtils;
import briveren.http.MinerConfig;
import briveren.http.StreamResponse;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests with the OkHttpClient of BriveRen's config: fields as a form body (a JSON body
 * when one is given, multipart when files are), headers as given.
 */
public class OkHttpClientAdapter implements ClientAdapter {

    /**
     * With no config or no configured client, a new client is built on every call, so those calls
     * share no connection pool.
     */
    public static OkHttpClient client() {
        MinerConfig config = BriveRen.getConfig();
        OkHttpClient client = config == null ? null : config.getHttpClient();
        return client != null ? client : MinerConfig.createClientBuilder().build();
    }

    /**
     * Scalars use toString, for example Integer 5 gives "5". Any other object is sent as JSON, and
     * String.valueOf is the fallback when toJson2 returns null.
     */
    public static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return value.toString();
        }
        String json = JsonUtils.toJson2(value);
        return json != null ? json : String.valueOf(value);
    }

    public static Request buildRequest(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                                       String json, Map<String, FileRecord> files) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                // Entries with a null name or value are skipped. header() replaces an earlier
                // value under the same name.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue().toString());
                }
            }
        }
        // A GET sends only the url and headers. params, json and files are not turned into a body
        // or query.
        if ("GET".equals(method)) {
            return builder.get().build();
        }
        RequestBody body;
        // A non-null json body takes precedence, so params and files are then left out.
        if (json != null) {
            body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        } else if (files != null && !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        multipart.addFormDataPart(e.getKey(), text(e.getValue()));
                    }
                }
            }
            for (Map.Entry<String, FileRecord> e : files.entrySet()) {
                FileRecord record = e.getValue();
                // Each file part is named by its map key and sent with the file's own name as
                // octet-stream. The record's file must be non-null.
                multipart.addFormDataPart(e.getKey(), record.file.getName(),
                        RequestBody.create(record.file, MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        } else {
            // With no json and no files, fields go in a url-encoded form. Empty params still
            // produce an empty form body.
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), text(e.getValue()));
                    }
                }
            }
            body = form.build();
        }
        // A null method falls back to POST.
        return builder.method(method == null ? "POST" : method, body).build();
    }

    @Override
    public DataResult requestData(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                                  String json, Map<String, FileRecord> files) throws IOException {
        // try-with-resources closes the response once the body is read into memory. A non-success
        // HTTP code is returned, not thrown, and only I/O failures raise IOException.
        try (Response response = client().newCall(buildRequest(method, url, params, headers, json, files)).execute()) {
            ResponseBody body = response.body();
            return new DataResult(response.code(), body != null ? body.string() : null);
        }
    }

    @Override
    public StreamResponse requestStream(String method, String url, Map<String, Object> params, Map<String, Object> headers) throws IOException {
        // The response is deliberately left open because the byte stream reads from it. Closing
        // that stream releases the connection.
        Response response = client().newCall(buildRequest(method, url, params, headers, null, null)).execute();
        ResponseBody body = response.body();
        return new StreamResponse(response.code(), response.message(), body != null ? body.byteStream() : null);
    }
}
