package ads.api;

/**
 * Display events, including start, retry and finish of showing.
 */
public interface AdShowListener {
  /** Called when ad is shown */
  void onAdShow();
  /** Called when user clicks on ad */
  void onAdClick();

  void onRetry();

  void onFinish();

  void onStart();
  
}
