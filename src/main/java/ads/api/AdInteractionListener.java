/*
 * Callbacks for an ad's click, show and close events.
 */
package ads.api;

public interface AdInteractionListener {
  void onAdClick();
  void onAdShow();
  void onAdClose();
}
