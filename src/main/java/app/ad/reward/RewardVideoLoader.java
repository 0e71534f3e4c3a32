/*
 * Requests one reward video and returns it as a one-element list. Before the request is sent, a
 * RewardCallbacks and a RewardVideoAdapter are created. Creating them wires the two together and,
 * on first use, installs the adapter's activity-destroy hook. The anonymous SDK listener then
 * routes events. A failure goes straight to the load listener, and a delivered controller is
 * attached to the adapter and reported once. Reward, show, click and close go through
 * RewardCallbacks to whichever listeners show has registered.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.video.RewardAdController;
import com.voguetool.sdk.client.video.RewardVideoAdListener3;

import app.ad.AdFailure;
import ads.api.AdListLoadListener;
import ads.api.AdLoader;
import app.core.model.AdConfig;
import app.core.model.RewardVideoAd;

import java.util.ArrayList;

public class RewardVideoLoader implements AdLoader<RewardVideoAd> {

    @Override
    public void loadAd(final Context context, AdConfig config, final AdListLoadListener<RewardVideoAd> listener) {

        // Built on the application context rather than an activity. It asks for one ad with a 1500
        // ms timeout in load-only mode, so nothing is shown until the adapter's show.
        AdRequest adRequest = new AdRequest.Builder(context.getApplicationContext())
                .setCodeId(config.codeId)
                .setRewardName("铜板")//奖励名称
                .setAdRequestCount(1)//请求广告数量
                .setUserID("user456")//用户id
                .setTimeoutMs(1500)//激励视频超时时间
                .setOnlyLoadData(true)// 是否仅下载广告，不展示广告
                .build();

        RewardCallbacks callbacks = new RewardCallbacks();
        // Created before loading so that callbacks fired later already have an adapter to mark and
        // notify.
        RewardVideoAdapter adapter = new RewardVideoAdapter(callbacks);

        adRequest.loadRewardVideoAd(new RewardVideoAdListener3() {
            // f and j may both deliver the controller; only the first one is passed on
            public boolean loaded;

            @Override
            public void d(AdError adError) {
                AdFailure error = new AdFailure(adError.getErrorCode(), adError.getErrorMessage());
                listener.onFail(error);
            }

            @Override
            public View a(Activity activity) {

                return null;
            }

            @Override
            public void c() {
                // The request is recycled on close, before completion is reported; the isRecycled
                // check keeps it from being recycled twice.
                if (adRequest != null && !adRequest.isRecycled()) {
                    adRequest.recycle();
                }

                callbacks.notifyComplete();
            }

            @Override
            public void i() {
                callbacks.notifyReward();
            }

            @Override
            public void g() {
                callbacks.notifyAdShow();
            }

            @Override
            public void b() {
                callbacks.notifyAdClick();
            }

            @Override
            public void h() {
                // Only flags the adapter as loaded; the ad reaches the caller through f or j.
                adapter.setAdLoaded(true);
            }

            @Override
            public void f(RewardAdController controller) {
                // A null controller is ignored and leaves loaded false, so a later non-null
                // delivery is still reported.
                if (controller == null) {
                    return;
                }

                // Example: if f delivers a controller first, loaded becomes true and a later j
                // returns here, so the listener's onSuccess runs once.
                if (loaded) {
                    return;
                }

                loaded = true;

                ArrayList<RewardVideoAd> adList = new ArrayList<>(1);
                adapter.setRewardController(controller);
                adList.add(adapter);

                listener.onSuccess(adList);
            }

            @Override
            public void j(RewardAdController controller) {
                if (controller == null) {
                    return;
                }

                if (loaded) {
                    return;
                }

                loaded = true;

                ArrayList<RewardVideoAd> adList = new ArrayList<>(1);
                adapter.setRewardController(controller);
                adList.add(adapter);

                listener.onSuccess(adList);
            }

            @Override
            public void e() {

            }
        });
    }
}
