/*
 * Wraps an SDK splash controller as an ad material for the app. show links the container to this
 * material through AdViewHelper and then has the controller render into that same container. The
 * ECPM is read from the controller, and its level string is used when no positive value is
 * available.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.voguetool.sdk.client.AdController;

import app.core.api.AdMetadata;
import ads.api.DownloadListener;
import app.core.model.AdMaterial;
import app.service.ServiceLocator;
import app.util.AdViewHelper;
import app.util.EcpmChecker;

public class SplashAdAdapter extends AdMaterial {

    public AdController controller;

    public SplashAdAdapter(AdController controller, AdMetadata info) {
        super(info);
        this.controller = controller;
    }

    @Override
    public String getECPMLevel() {

        String ecpm = controller.getECPM();

        EcpmChecker ecpmTracker = ServiceLocator.get(EcpmChecker.class);

        // Fall back to the level when no positive ECPM value is available
        if (ecpmTracker.isEmpty(ecpm) || ecpmTracker.compare(ecpm, 0) <= 0) {
            ecpm = controller.getECPMLevel();
        }
        return ecpm;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Runs before showAd so the link is in place when the SDK starts drawing.
        AdViewHelper.attach(container, this);
        controller.showAd(container);
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {

    }
}
