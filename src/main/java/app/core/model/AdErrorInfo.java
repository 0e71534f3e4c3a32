package app.core.model;

/**
 * Why an ad failed: a code and a message.
 */
public class AdErrorInfo {

    public final int code;
    public final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
