package ads.oaid.lib.base;

/**
 * What an OAID SDK flavor reports: the ids, an error, or that it needs a certificate.
 */
public interface OaidCallback {
    void requestCert(CertCallback listener);

    void onError(String errorMsg);

    void onSupport(String oaid, String aaid);
}
