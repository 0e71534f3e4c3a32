/*
 * Hooks for showing ad material in a container: a canShow query, a show action, and notifications
 * for click, prepare, attach, hide, timer progress, custom events and release.
 */
package ads.api;

import android.view.ViewGroup;

import app.sdk.mobile.core.ads.model.AdMaterial;

public interface AdShowCallback {
  boolean canShow(ViewGroup container, AdMaterial material);

  void show(ViewGroup container, AdMaterial material);

  void onAdClicked();

  void onPrepare();

  void onAttach();

  void onHide();

  void onTimer(long progress);

  void onCustomEvent(int event, String message);

  void onRelease();
}
