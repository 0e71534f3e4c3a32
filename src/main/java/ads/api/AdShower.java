/*
 * Shows an ad for a config into a container within an activity, reporting through an
 * AdShowCallback, with a cancel method.
 */
package ads.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.mobile.core.ads.model.AdConfig;

public interface AdShower {
    void show(Activity activity, AdConfig c, ViewGroup container, AdShowCallback cb);
    void cancel();
}
