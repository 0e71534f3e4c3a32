package app.sdk.mobile.core.ads.model;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.adsdk.mediation.platform.PlaceholderAdNetwork;

import ads.api.AdShowListener;
import ads.core.service.AdEventListener;

/**
 * A loaded splash or interstitial ad: shown over an activity (show) or inside a container
 * (showIn). The listener hears shown, clicked and finished (closed).
 */
public class InterstitialAd {

    private final String adId;
    private final AdEventListener events;
    private Dialog dialog;

    public InterstitialAd(String adId, AdEventListener events) {
        this.adId = adId;
        this.events = events;
    }

    public void show(Activity activity, AdShowListener listener) {
        dialog = PlaceholderAdNetwork.showFullScreen(activity, false, callback(listener));
    }

    public void showIn(ViewGroup container, AdShowListener listener) {
        PlaceholderAdNetwork.showIn(container, callback(listener));
    }

    /**
     * Closes an ad shown over an activity; the listener is not told (the app closed it).
     */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private PlaceholderAdNetwork.ShowCallback callback(final AdShowListener listener) {
        return new PlaceholderAdNetwork.ShowCallback() {
            @Override
            public void onShow() {
                event("show");
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                event("click");
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                event("close");
                dialog = null;
                if (listener != null) listener.onFinish();
            }
        };
    }

    private void event(String name) {
        if (events != null) events.onAdEvent(adId, name);
    }
}
