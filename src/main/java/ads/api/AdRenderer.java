/*
 * Load listener that can also prepare, and can show or render ad material into a view container.
 */
package ads.api;

import android.view.ViewGroup;

import app.sdk.mobile.core.ads.model.AdMaterial;

public interface AdRenderer extends AdLoadListener2 {

  void prepare();

  boolean showIn(ViewGroup container, AdMaterial material);

  void renderInto(AdMaterial material, ViewGroup container);
}
