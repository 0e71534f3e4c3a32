/*
 * Relays SDK reward-video events to the reward listener, the base class lifecycle listener and the
 * adapter. RewardVideoAdapter's constructor and its show method wire all three in. Any of them may
 * be unset, and each notify skips what is null.
 */
package app.ad.reward;

import ads.api.AdLifecycleListener;
import ads.api.AdLoadAllListener;
import app.core.model.AdErrorInfo;
import app.core.model.AdListener;

public class RewardCallbacks {
    public AdLoadAllListener rewardListener;
    public AdLifecycleListener adListener;
    public RewardVideoAdapter videoAdapter;

    public void setRewardListener(AdLoadAllListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setAdListener(AdLifecycleListener adListener) {
        this.adListener = adListener;
    }

    public void setVideoAdapter(RewardVideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
    }

    public void notifyError(int code, String message) {
        if (rewardListener != null) {
            AdErrorInfo error = new AdErrorInfo(code, message);
            rewardListener.onFail(error);
        }
    }

    public void notifyAdClick() {
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    public void notifyAdShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * Reporting success and marking the reward earned together keeps the activity-destroy hook in
     * RewardVideoAdapter from reporting success a second time.
     */
    public void notifyReward() {
        AdListener info = new AdListener(1);

        if (rewardListener != null) {
            rewardListener.onSuccess(info);
        }

        if (videoAdapter != null) {
            videoAdapter.markRewardEarned();
        }
    }

    public void notifyComplete() {
        if (rewardListener != null) {
            rewardListener.onComplete();
        }

        // Clearing the shared pending listener stops the destroy hook from calling onComplete
        // again for this show.
        RewardVideoAdapter.pendingListener = null;
    }
}
