/*
 * Holds the ad init options in an immutable object that is filled through the nested Builder. Each
 * builder setter stores one value and returns the builder for chaining, and build copies every
 * stored value into a new AdConfig. AdRuntimeConfig reads the values back through the getters,
 * including the package-private splash settings accessor. Options that are never set stay null or
 * false.
 */
package ads.core;

import ads.core.component.config.UrlsProvider;
import ads.api.AdProvider;
import ads.core.service.AdEventListener;
import ads.core.util.DebugLog;
import com.adsdk.mediation.core.AppInfo;

/**
 * ad init配置
 *
 */
public class AdConfig {

    private SdkSettings splashSettings;

    private AdProvider adType;

    private AdEventListener adListener;

    private boolean debug;

    private UrlsProvider appInfo;

    private boolean useCacheFirst;

    private AppInfo appInfoProvider;

    private AdConfig() {
    }

    public UrlsProvider getAppInfo() {
        return appInfo;
    }

    /**
     * Package-private, so only code in ads.core, such as AdRuntimeConfig, can read the raw
     * settings before they are wrapped.
     */
    SdkSettings getSplashSettings() {
        return splashSettings;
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

    public AppInfo getAppInfoProvider() {
        return appInfoProvider;
    }

    public static class Builder {
        private SdkSettings splashSettings;
        private AdProvider adType;
        private AdEventListener adListener;
        private boolean debug;
        private UrlsProvider appInfo;
        private boolean useCacheFirst;
        private AppInfo appInfoProvider;

        /**
         * Alias of setAdType. Both write the same field, so the last call wins.
         */
        public Builder configProvider(AdProvider provider) {
            return setAdType(provider);
        }

        public Builder appInfoProvider(AppInfo appInfo) {
            this.appInfoProvider = appInfo;
            return this;
        }

        /**
         * Alias of setAppInfo. It stores the given UrlsProvider.
         */
        public Builder urlsProvider(UrlsProvider urlsProvider) {
            return setAppInfo(urlsProvider);
        }

        public Builder debugMode(boolean debug) {
            return setDebug(debug);
        }

        /**
         * Flips the global DebugLog switch at once instead of storing the value. It is therefore
         * not part of the built config and takes effect even if build is never called.
         */
        public Builder logEnabled(boolean enabled) {
            DebugLog.setEnabled(enabled);
            return this;
        }

        public Builder setSplashSettings(SdkSettings splashSettings) {
            this.splashSettings = splashSettings;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAdType(AdProvider adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdListener(AdEventListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setAppInfo(UrlsProvider appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setUseCacheFirst(boolean useCacheFirst) {
            this.useCacheFirst = useCacheFirst;
            return this;
        }

        /**
         * Each call creates a new AdConfig, so later changes to the builder do not affect configs
         * that were already built.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.splashSettings = splashSettings;
            config.adType = adType;
            config.adListener = adListener;
            config.debug = debug;
            config.appInfo = appInfo;
            config.useCacheFirst = useCacheFirst;
            config.appInfoProvider = appInfoProvider;
            return config;
        }
    }
}
