/*
 * Presents a loaded reward video controller as the app's reward ad and guards the completion of
 * each show. show resets the shared reward flag, stores the base listener as the static pending
 * listener, hands it to RewardCallbacks and asks the controller to display. SDK events reach
 * RewardCallbacks, which reports the reward and completion and clears the pending listener. A
 * static activity-destroy hook, registered by the first constructor, finishes any flow still
 * pending when a matching reward activity closes. The static fields are shared by all instances,
 * so one show's state is tracked at a time.
 */
package app.ad.reward;

import android.app.Activity;

import com.voguetool.sdk.client.video.RewardAdController;

import ads.api.AdLoadAllListener;
import ads.api.AdPermissionChecker;
import ads.api.DownloadListener;
import app.core.model.AdErrorInfo;
import app.core.model.AdListener;
import app.core.model.RewardAdBase;
import app.lifecycle.ActivityLifecycleAdapter;
import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.ActivityTracker;
import app.service.ServiceLocator;
import app.util.EcpmChecker;

public class RewardVideoAdapter extends RewardAdBase {
    /**
     * Listener of the show in progress; set to null once either path has reported completion.
     */
    public static AdLoadAllListener pendingListener;
    /**
     * Resolved when the class is initialised, so ActivityTracker must already be registered with
     * ServiceLocator by then.
     */
    public static ActivityTracker activityStack = ServiceLocator.get(ActivityTracker.class);
    /**
     * Guards registration so the lifecycle hook is added to the tracker only once across all
     * instances.
     */
    public static boolean hookInstalled;
    public static boolean rewardEarned;

    // Finishes a pending reward flow when the SDK's reward activity is destroyed
    public final static ActivityLifecycleListener lifecycleListener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {

            String name = activity.getClass().getSimpleName();
            if (isTargetActivity(name)) {
                // isShowing is cleared for a matching activity even when the checks below return
                // early.
                isShowing = false;
            }

            final ActivityTracker stack = RewardVideoAdapter.getActivityStack();

            // A lookup failure is swallowed and treated the same as a checker that is not ready.
            AdPermissionChecker audit = null;
            try {
                audit = ServiceLocator.get(AdPermissionChecker.class);
            } catch (RuntimeException e) {

            }
            // While activities remain on the stack, the flow is finished here only when the
            // permission checker exists and reports ready.
            if (!stack.isStackEmpty() && (audit == null || !audit.isReady())) {
                return;
            }

            if (!isTargetActivity(name)) {
                return;
            }

            if (pendingListener != null) {
                final AdLoadAllListener listener = pendingListener;

                // Success is reported here only if RewardCallbacks has not already reported the
                // reward; the value passed is 1 when the tracker reports portrait and 2 otherwise.
                if (!RewardVideoAdapter.getRewardEarned()) {
                    int orientation = stack.isPortrait() ? 1 : 2;
                    AdListener info = new AdListener(orientation);
                    listener.onSuccess(info);
                }

                listener.onComplete();
            }

            pendingListener = null;
        }
    };

    public RewardAdController rewardController;
    public RewardCallbacks callbacks;

    public RewardVideoAdapter(RewardCallbacks callbacks) {
        super(AdInfoFactory.createAdInfo());
        this.callbacks = callbacks;
        // Wires the base class listener and this adapter into the callbacks before any SDK event
        // can arrive.
        callbacks.setAdListener(getAdListener());
        callbacks.setVideoAdapter(this);

        if (!hookInstalled) {
            hookInstalled = true;
            getActivityStack().addLifecycleListener(lifecycleListener);
        }
    }

    @Override
    public String getECPMLevel() {
        String ecpm = rewardController.getECPM();

        EcpmChecker ecpmTracker = ServiceLocator.get(EcpmChecker.class);

        // Fall back to the level when no positive ECPM value is available
        if (ecpmTracker.isEmpty(ecpm) || ecpmTracker.compare(ecpm, 0) <= 0) {
            ecpm = rewardController.getECPMLevel();
        }
        return ecpm;
    }

    @Override
    public void show(Activity activity) {
        // Reset for each show so a reward from an earlier show does not suppress the hook's
        // success report.
        rewardEarned = false;

        prepareShow();

        pendingListener = listener;

        setListener(pendingListener);

        // A false return means the SDK could not display; the listener gets a failure with code -1
        // and a fixed message, and pendingListener stays set.
        boolean result = rewardController.showAd(activity);
        if (!result) {
            AdErrorInfo error = new AdErrorInfo(-1, "视频过期或被释放");
            listener.onFail(error);
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {

    }

    public void markRewardEarned() {
        RewardVideoAdapter.rewardEarned = true;
    }

    public void setRewardController(RewardAdController rewardController) {
        this.rewardController = rewardController;
    }

    public void setListener(AdLoadAllListener listener) {
        callbacks.setRewardListener(listener);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public static boolean getRewardEarned() {
        return RewardVideoAdapter.rewardEarned;
    }

    public static ActivityTracker getActivityStack() {
        return RewardVideoAdapter.activityStack;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    /**
     * Matches only the four portrait activity simple names in isPortraitActivityName; the
     * comparison is exact and case-sensitive.
     */
    public static boolean isTargetActivity(String name) {
        if (RewardVideoAdapter.isPortraitActivityName(name)) {
            return true;
        }

        return false;
    }

    public static boolean isPortraitActivityName(String name) {
        if ("PortraitADActivity".equals(name) || "GDTPortraitCloudActivity".equals(name)) {
            return true;
        }

        if ("RewardvideoPortraitADActivity".equals(name) || "GDTRewardVideoPortraitCloudActivity".equals(name)) {
            return true;
        }

        return false;
    }
}
