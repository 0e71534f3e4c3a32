/*
 * View-level ad events; AdDispatcher's forwarding listener invokes all four of them.
 */
package ads.api;

public interface AdViewCallback {

  void onAdClick();

  void onClose();

  void onShow();

  void onBeforeClose();
}
