/*
 * Plays a reward video once over an activity through the ad network's full-screen call, and
 * forwards each callback as a named event for adId. The shown flag makes a second show fail at
 * once instead of playing. The rewarded flag lives in the callback, so onClose reports whether
 * onReward fired during that one playback, followed by onComplete.
 */
package app.sdk.mobile.core.ads.model;

import android.app.Activity;
import android.content.res.Configuration;

import com.adsdk.mediation.platform.PlaceholderAdNetwork;

import ads.api.AdLoadAllListener;
import ads.core.service.AdEventListener;
import app.core.model.AdListener;

/**
 * A loaded reward video. show plays it over the activity; when it closes the listener gets the
 * result (rewarded or not) and then onComplete.
 */
public class RewardVideoAd {

    private final String adId;
    private final AdEventListener events;
    private boolean shown;

    public RewardVideoAd(String adId, AdEventListener events) {
        this.adId = adId;
        this.events = events;
    }

    public void show(final Activity activity, final AdLoadAllListener listener) {
        // A repeat call gets onFail with code -1 and no playback.
        if (shown) {
            listener.onFail(new app.core.model.AdErrorInfo(-1, "视频过期或被释放"));
            return;
        }
        shown = true;
        // Landscape gives 2 and any other orientation gives 1; it is read before playback and
        // handed to AdListener on close.
        final int orientation = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        PlaceholderAdNetwork.showFullScreen(activity, true, new PlaceholderAdNetwork.ShowCallback() {
            private boolean rewarded;

            @Override
            public void onShow() {
                event("show");
            }

            @Override
            public void onClick() {
                event("click");
            }

            @Override
            public void onReward() {
                rewarded = true;
                event("reward");
            }

            @Override
            public void onClose() {
                event("close");
                listener.onSuccess(new AdListener(orientation, rewarded));
                listener.onComplete();
            }
        });
    }

    private void event(String name) {
        if (events != null) events.onAdEvent(adId, name);
    }
}
