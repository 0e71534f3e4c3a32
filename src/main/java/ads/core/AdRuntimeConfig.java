/*
 * Copies an AdConfig's fields once, in the constructor. It differs from AdConfig only in exposing
 * the splash settings as RuntimeSettings through a ConfigWrapper. AccountDelta reads these getters
 * to fill the SDK init parameters.
 */
package ads.core;

import android.content.Context;

import ads.core.component.config.UrlsProvider;
import ads.api.AdProvider;
import ads.core.service.AdEventListener;
import com.adsdk.mediation.core.AppInfo;

public class AdRuntimeConfig {
    /**
     * The Context is kept only inside the ConfigWrapper, where it serves the report URL fallback.
     * When the settings are null, the Context is not stored at all.
     */
    public AdRuntimeConfig(Context context, AdConfig config) {
        SdkSettings splashSettings = config.getSplashSettings();
        // Settings are wrapped, so getSettings never returns the raw SdkSettings and the report
        // URL fallback applies. Without settings there is nothing to wrap: getSettings is null.
        settings = splashSettings == null ? null : new ConfigWrapper(context, splashSettings);
        adType = config.getAdType();
        adListener = config.getAdListener();
        debug = config.isDebug();
        appInfo = config.getAppInfo();
        useCacheFirst = config.isUseCacheFirst();
        appInfoProvider = config.getAppInfoProvider();
    }


    /**
     * 设置
     */
    private RuntimeSettings settings;

    private AdProvider adType;

    private AdEventListener adListener;

    private boolean debug;

    private UrlsProvider appInfo;

    private boolean useCacheFirst;

    private AppInfo appInfoProvider;

    public AppInfo getAppInfoProvider() {
        return appInfoProvider;
    }

    public UrlsProvider getAppInfo() {
        return appInfo;
    }

    public RuntimeSettings getSettings() {
        return settings;
    }

    public AdProvider getAdType() {
        return adType;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isUseCacheFirst() {
        return useCacheFirst;
    }

}
