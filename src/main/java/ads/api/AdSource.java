/*
 * Source of ads of type T offering a load with a cache flag, a direct obtain, and a readiness
 * check.
 */
package ads.api;

import app.sdk.mobile.core.ads.model.AdRequest2;

public interface AdSource<T extends AdSlot> {
  void load(boolean useCache, AdRequest2 c, AdListener<T> listener);
  T obtain(boolean clear, AdRequest2 c);
  boolean isReady();
}
