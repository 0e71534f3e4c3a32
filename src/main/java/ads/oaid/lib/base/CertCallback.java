package ads.oaid.lib.base;

/**
 * Result of fetching the OAID SDK's certificate.
 */
public interface CertCallback {
    void onSuccess(String cert);

    void onError(String error);
}
