package ads.api;

import app.sdk.mobile.core.ads.model.AdErrorInfo;
import app.sdk.mobile.core.ads.model.AdLoadResult;

/**
 * Load-all callback with success, failure and a final completion signal.
 */
public interface AdLoadAllListener {
  void onSuccess(AdLoadResult result);

  void onFail(AdErrorInfo adErrorInfo);

  void onComplete();
}
