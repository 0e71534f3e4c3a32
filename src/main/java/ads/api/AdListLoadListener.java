/*
 * Receives either a list of loaded ads or a load error.
 */
package ads.api;

import java.util.List;

import app.sdk.mobile.core.ads.model.AdError3;

public interface AdListLoadListener<T> {
    void onSuccess(List<T> adList);
    void onFail(AdError3 error);
}
