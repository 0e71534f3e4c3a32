/*
 * Keeps the Application and the runtime config, and on start copies the config's debug flag,
 * cache-first flag, settings, URL provider and event listener into SdkBootstrap.InitParams, then
 * runs SdkBootstrap.initSdk. It then attaches a DefaultParamListener to the StrategyManager found
 * in ServiceLocator. AdManager builds it through create and uses it as its ContextProvider
 * delegate.
 */
package ads.core;

import android.app.Application;
import android.content.Context;

import ads.core.component.strategy.DefaultParamListener;
import ads.core.component.strategy.ParamListener;
import ads.core.component.strategy.StrategyManager;
import ads.core.locator.ServiceLocator;

public class AccountDelta implements ContextProvider {
    /**
     * 应用上下文
     */
    private Application application;

    /**
     * Ad Runtime Config
     */
    private AdRuntimeConfig config;
    private ParamListener paramListener = new DefaultParamListener();

    private AccountDelta(Application context, AdRuntimeConfig config) {
        application = context;
        this.config = config;
    }

    public static AccountDelta create(Application context, AdRuntimeConfig config) {
        return new AccountDelta(context, config);
    }

    public void start() {
        SdkBootstrap.InitParams params = new SdkBootstrap.InitParams();
        params.debug = config.isDebug();
        params.useCacheFirst = config.isUseCacheFirst();
        params.config = config.getSettings();
        params.urlsProvider = config.getAppInfo();
        params.adListener = config.getAdListener();
        SdkBootstrap.initSdk(application, params);
        // Must come after initSdk, which registers a default StrategyManager when none is
        // registered yet.
        ServiceLocator.get(StrategyManager.class).setParamListener(paramListener);
    }

    @Override
    public Context getContext() {
        return application;
    }
}
