/*
 * Feeds a splash presenter's events into AdDispatcher's result counting: a bound ad counts as a
 * success, and an error or timeout counts as a failure, using the counter, queue and callback
 * shared with loadAds.
 */
package ads.impl;

import android.util.Log;

import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

import ads.api.AdSlot;
import ads.api.MultiAdCallback;
import app.sdk.mobile.core.ads.model.AdMaterial;

public class DispatchSplashCallback extends AdDispatcher.AdForwardListener {
  public final AtomicInteger counter;
  public final PriorityQueue<AdSlot> queue;
  public final MultiAdCallback callback;
  public final AdDispatcher dispatcher;

  public DispatchSplashCallback(AdDispatcher adDispatcher, AtomicInteger counter, PriorityQueue<AdSlot> queue, MultiAdCallback callback) {
    // A qualified superclass constructor call is needed because AdForwardListener is an inner
    // class of AdDispatcher.
    adDispatcher.super();
    this.dispatcher = adDispatcher;
    this.counter = counter;
    this.queue = queue;
    this.callback = callback;
  }

  @Override
  public void onBindAd(AdMaterial adMaterial) {
    // super stores the material first, so later view events can reach its viewCallback.
    super.onBindAd(adMaterial);
    Log.e("AdTest", "onLoadBack: " + adMaterial);
    AdDispatcher.dispatchResult(dispatcher, counter, adMaterial, queue, callback);
  }

  @Override public void onError() {
    Log.e("AdTest", "onError: ");
    AdDispatcher.dispatchResult(dispatcher, counter, null, queue, callback);
  }
  
}
