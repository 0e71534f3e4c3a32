/*
 * Callbacks for an ad request's outcome, the start and end of display, clicks and free-form
 * messages.
 */
package ads.api;

import app.sdk.mobile.core.ads.model.AdError2;

public interface AdLoadListener2 {
    void onError();      // 广告请求错误
    void onTimeout();    // 广告请求超时
    void onLoaded(AdError2 adError);
    void onShowStart();
    void onShowEnd();
    void onAdClick();
    void onMessage(String s);
}
