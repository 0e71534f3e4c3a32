/*
 * Callback for one loaded ad of type T or a load error; success returns a flag.
 */
package ads.api;

import app.sdk.mobile.core.ads.model.AdError3;

public interface AdListener<T> {
  boolean onSuccess(T ad);
  void onFail(AdError3 error);
}
