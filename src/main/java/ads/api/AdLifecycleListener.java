/*
 * Callbacks across an ad's lifecycle: prepare, ready, show, click, close and cancel.
 */
package ads.api;

public interface AdLifecycleListener {
    void onCancel();
    void onAdClick();
    void onAdClose();
    void onAdShow();
    void onReady();
    void onPrepare();
}
