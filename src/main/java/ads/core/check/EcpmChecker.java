package ads.core.check;

import android.text.TextUtils;

/**
 * Checks on the values ads and reports carry: whether a report URL may be called, report values
 * made safe to send, and eCPM strings compared as numbers.
 */
public class EcpmChecker {

    public boolean isAllowed(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A missing value is sent as an empty one.
     */
    public String encode(String value) {
        return value == null ? "" : value;
    }

    public String asString(int value) {
        return String.valueOf(value);
    }

    public boolean isEmpty(String ecpm) {
        return TextUtils.isEmpty(ecpm) || "null".equals(ecpm);
    }

    /**
     * Compares an eCPM string with a number; a value that is no number counts as 0.
     */
    public int compare(String ecpm, int value) {
        double d;
        try {
            d = Double.parseDouble(ecpm);
        } catch (Exception e) {
            d = 0;
        }
        return Double.compare(d, value);
    }
}
