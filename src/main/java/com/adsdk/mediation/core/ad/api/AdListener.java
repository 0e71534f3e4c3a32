package com.adsdk.mediation.core.ad.api;

import app.sdk.mobile.core.ads.model.AdError3;

/**
 * Result of one load request. onSuccess returns whether the ad was taken (shown).
 */
public interface AdListener<T> {
    void onFail(AdError3 error);

    boolean onSuccess(T ad);
}
