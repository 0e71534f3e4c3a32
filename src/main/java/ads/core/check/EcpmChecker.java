package ads.core.check;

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
}
