/*
 * Wraps an SDK ad controller from the interstitial loader as an interstitial ad for the app's ad
 * layer. show saves the caller's interaction listener, runs the base class preparation and then
 * asks the controller to display. The loader later calls the three notify methods from SDK
 * callbacks. Each one passes the event to the base class lifecycle listener and then to the
 * listener saved by show. The ECPM is read from the controller, with its level string as the
 * fallback.
 */
package app.ad.interstitial;

import android.app.Activity;

import com.voguetool.sdk.client.AdController;

import app.ad.AdInfo;
import ads.api.AdInteractionListener;
import ads.api.AdLifecycleListener;
import app.core.model.InterstitialAdBase;
import app.service.ServiceLocator;
import app.util.EcpmChecker;

public class InterstitialAdAdapter extends InterstitialAdBase {

    /**
     * Activity the ad was loaded against; getActivity returns this one, not the activity passed to
     * show.
     */
    public final Activity activity;
    public AdController adController;
    /**
     * Set only by show, so events that arrive before show reach just the base class listener.
     */
    public AdInteractionListener adListener;

    public InterstitialAdAdapter(Activity activity, AdController adController) {
        super(new AdInfo());
        this.activity = activity;
        this.adController = adController;
    }

    @Override
    public void show(Activity activity, AdInteractionListener listener) {
        this.adListener = listener;

        // Base class preparation runs before the controller is told to display.
        prepareShow();
        adController.showAd();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getECPMLevel() {
        String ecpm = adController.getECPM();

        EcpmChecker ecpmTracker = ServiceLocator.get(EcpmChecker.class);

        // Fall back to the level when no positive ECPM value is available
        if (ecpmTracker.isEmpty(ecpm) || ecpmTracker.compare(ecpm, 0) <= 0) {
            ecpm = adController.getECPMLevel();
        }
        return ecpm;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    /**
     * The base class listener is notified before the show-time listener; either may be null and is
     * then skipped.
     */
    public void notifyAdClick() {
        AdLifecycleListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onAdClick();
        }
        AdInteractionListener listener = this.adListener;
        if (listener != null) {
            this.adListener.onAdClick();
        }
    }

    public void notifyAdClose() {
        AdLifecycleListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onAdClose();
        }

        AdInteractionListener listener = this.adListener;
        if (listener != null) {
            this.adListener.onAdClose();
        }
    }

    public void notifyAdShow() {
        AdLifecycleListener adListener = getAdListener();
        if (adListener != null) {
            adListener.onAdShow();
        }

        AdInteractionListener listener = this.adListener;
        if (listener != null) {
            this.adListener.onAdShow();
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }
}
