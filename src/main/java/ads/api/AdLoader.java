/*
 * Loads ads for a config within a context and reports them as a list.
 */
package ads.api;

import android.content.Context;

import app.sdk.mobile.core.ads.model.AdConfig;

public interface AdLoader<T> {
  void loadAd(Context context, AdConfig c, AdListLoadListener<T> listLoadListener);
}
