/*
 * Sends form-encoded key/value pairs: getBody joins the entries returned by getParams into a
 * URL-encoded string. Subclasses override getParams to supply the pairs.
 */
package ads.core.net.request;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ads.core.net.NetRequest;
import ads.core.net.Response;

/**
 * A form post of getParams.
 */
public class ParamsRequest extends NetRequest {

    public ParamsRequest(int method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
    }

    /**
     * Default with no pairs, so a request that does not override this sends an empty body.
     */
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Pair order is the map's iteration order, which for a HashMap is not fixed.
        for (Map.Entry<String, String> e : getParams().entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Keys and values are each URL-encoded and a null value is sent as empty; {a=1, b=x y}
            // gives "a=1&b=x+y" (or "b=x+y&a=1").
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }
}
