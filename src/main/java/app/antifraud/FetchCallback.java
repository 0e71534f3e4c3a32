/*
 * Single-method listener that SmDeviceIdSdk calls when the library's server id callback reports
 * success.
 */
package app.antifraud;

public interface FetchCallback {
    void onFetchSuccess();
}
