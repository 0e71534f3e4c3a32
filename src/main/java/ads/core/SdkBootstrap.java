/*
 * Fills ServiceLocator with the services the ad SDK needs, all under a class-wide lock. initSdk
 * first has the ReportUrlProvider resolve its URL. It then registers a config-based reporter and
 * the event listener when they are present. For every other service type it probes the locator and
 * installs a default built from the context or InitParams only if the lookup throws
 * RuntimeException. Services the host registered earlier therefore take priority, and for the
 * probed types repeated calls keep the first registration.
 */
package ads.core;

import android.content.Context;

import ads.core.api.debug.DebugConfig;
import ads.core.component.config.DefaultDebugConfig;
import ads.core.component.config.DefaultUrlsProvider;
import ads.core.component.config.UrlsProvider;
import ads.core.params.CommonParams;
import ads.core.component.info.ConfigReporter;
import ads.core.component.info.CustomParams;
import ads.core.component.info.DefaultCommonParams;
import ads.core.component.info.DefaultCustomParams;
import ads.core.component.info.DefaultDeviceInfo;
import ads.core.component.info.DefaultPermissionHelper;
import ads.core.params.DeviceInfo;
import ads.core.component.info.PermissionHelper;
import ads.core.component.strategy.DefaultParamProcessor;
import ads.core.component.strategy.DefaultStrategyManager;
import ads.core.process.ParamProcessor;
import ads.core.component.strategy.StrategyManager;
import ads.core.locator.ServiceLocator;
import ads.core.service.AdEventListener;
import ads.util.Reporter;

public class SdkBootstrap {

    /**
     * Plain mutable carrier that AccountDelta.start fills. Fields left unset stay null or false.
     */
    public static class InitParams {
        public boolean debug;
        public RuntimeSettings config;
        public AdEventListener adListener;
        public UrlsProvider urlsProvider;
        public boolean useCacheFirst;
    }

    /**
     * Registers only the activity tracker. initSdk never calls it.
     */
    public static void init(Context context) {
        SdkInitializer.initActivityTracker(context);
    }

    public static void initSdk(Context context, InitParams params) {
        // The lock keeps each probe-then-register step from interleaving with another initSdk
        // call, so two threads cannot both find a type missing and register two defaults.
        synchronized (SdkBootstrap.class) {
            SdkInitializer.initCommonServices(context);
            RuntimeSettings config = params.config;
            // With null settings or reporting disabled, no Reporter is registered here.
            if (config != null && config.isReportEnabled()) {
                ServiceLocator.register(Reporter.class, new ConfigReporter(params.config));
            }

            AdEventListener adListener = params.adListener;
            if (adListener != null) {
                ServiceLocator.register(AdEventListener.class, adListener);
            }

            try {
                // The result is discarded. The call only tests whether the type exists, and a
                // RuntimeException means it is not registered.
                ServiceLocator.get(ParamProcessor.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ParamProcessor.class, new DefaultParamProcessor());
            }

            try {
                ServiceLocator.get(DebugConfig.class);
            } catch (RuntimeException e) {
                // Takes debug and useCacheFirst from InitParams. If a DebugConfig was registered
                // earlier, it keeps its own values and these two flags are ignored.
                DefaultDebugConfig debugConfigBuilder = new DefaultDebugConfig();
                debugConfigBuilder.setDebug(params.debug);
                debugConfigBuilder.setUseCacheFirst(params.useCacheFirst);
                ServiceLocator.register(DebugConfig.class, debugConfigBuilder);
            }

            try {
                ServiceLocator.get(RuntimeSettings.class);
            } catch (RuntimeException e) {
                // When no RuntimeSettings is registered yet, this registers the same object the
                // reporter above was built from, so both read the same settings.
                ServiceLocator.register(RuntimeSettings.class, params.config);
            }

            try {
                ServiceLocator.get(DeviceInfo.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(DeviceInfo.class, new DefaultDeviceInfo(context));
            }

            try {
                ServiceLocator.get(CommonParams.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(CommonParams.class, new DefaultCommonParams());
            }

            try {
                ServiceLocator.get(UrlsProvider.class);
            } catch (RuntimeException e) {
                DefaultUrlsProvider provider = new DefaultUrlsProvider();
                // The host's UrlsProvider from InitParams is passed into the default provider
                // instead of being registered directly.
                provider.init(context, params.urlsProvider);
                ServiceLocator.register(UrlsProvider.class, provider);
            }

            try {
                ServiceLocator.get(CustomParams.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(CustomParams.class, new DefaultCustomParams(context));
            }

            try {
                ServiceLocator.get(StrategyManager.class);
            } catch (RuntimeException e) {
                // init runs before registration, so the manager is set up before anyone can look
                // it up. This is what lets AccountDelta.start attach its listener right after
                // initSdk returns.
                DefaultStrategyManager strategyManager = new DefaultStrategyManager();
                strategyManager.init(context);
                ServiceLocator.register(StrategyManager.class, strategyManager);
            }

            try {
                ServiceLocator.get(PermissionHelper.class);
            } catch (RuntimeException e) {
                DefaultPermissionHelper permissionHelper = new DefaultPermissionHelper();
                permissionHelper.init(context);
                ServiceLocator.register(PermissionHelper.class, permissionHelper);
            }
        }
    }

}
