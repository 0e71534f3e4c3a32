/*
 * Builds a POST-style body by turning the map into a JSON object, encoding its text as UTF-8 and
 * gzip-compressing the bytes, while advertising a JSON content type. The method, URL and listener
 * go to the base NetRequest unchanged, and the map is held by reference until getBody runs.
 */
package ads.core.net.request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import ads.core.net.NetRequest;
import ads.core.net.Response;

/**
 * Posts the body map as gzip-compressed JSON (the caller adds the Content-Encoding header).
 */
public class GzipRequest extends NetRequest {

    private final Map<String, ?> body;

    public GzipRequest(int method, String url, Map<String, ?> body, Response.Listener<String> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(new JSONObject(body).toString().getBytes("UTF-8"));
        // Closing the gzip stream flushes the last compressed block and writes the gzip trailer
        // into out, so the bytes must be read only after this call or the stream would be
        // truncated.
        gzip.close();
        return out.toByteArray();
    }
}
