/*
 * Callbacks for a load's success, its failure and its completion.
 */
package ads.api;

import app.core.model.AdErrorInfo;
import app.core.model.AdListener;

public interface AdLoadAllListener {
  void onSuccess(AdListener result);

  void onFail(AdErrorInfo adErrorInfo);

  void onComplete();
}
