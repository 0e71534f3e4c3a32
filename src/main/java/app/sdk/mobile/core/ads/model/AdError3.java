package app.sdk.mobile.core.ads.model;

/**
 * A load failure as the load manager reports it.
 */
public class AdError3 {

    private final int code;
    private final String message;

    public AdError3(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
