/*
 * Keeps the SDK's static state: one AdLoadManager, a started flag and the source attribution. init
 * registers a report-URL provider and default services, starts AdManager, and then passes the
 * application context and config to the load manager. initSdk only sets the flag. Whichever of the
 * two runs second reports STATUS_READY through ResultNotifier; initSdk run before init reports
 * STATUS_LOADING.
 */
package ads.core.module;

import android.app.Application;
import android.content.Context;

import ads.core.AdManager;
import ads.core.AdRuntimeConfig;
import ads.core.ResultListener;
import ads.core.check.EcpmChecker;
import ads.core.check.ExpiryChecker;
import ads.core.config.ConfigStore;
import ads.core.task.TaskScheduler;
import ads.core.component.config.UrlsProvider;
import ads.core.locator.ServiceLocator;
import ads.core.module.manager.AdLoadManager;
import ads.core.status.callback.ResultNotifier;
import ads.core.util.DebugLog;
import ads.core.util.ReportUrlProvider;

/**
 * Holds the running ad SDK: init gives it its configuration, initSdk lets it start loading. The
 * app may call them in either order (start comes with the Application, init once the user agreed
 * to the protocol); ads load only after both.
 */
public class AdModule {

    private static volatile AdLoadManager manager = new AdLoadManager();
    private static volatile boolean started;
    private static String srcPlat = "";
    private static String srcQid = "";

    public static synchronized void init(Context context, AdRuntimeConfig config) {
        DebugLog.d("init, debug=" + config.isDebug());
        final UrlsProvider urls = config.getAppInfo();
        // Registered unconditionally, so each init replaces the report-URL provider with one
        // backed by this config's UrlsProvider; a null UrlsProvider gives an empty URL.
        ServiceLocator.register(ReportUrlProvider.class, new ReportUrlProvider() {
            @Override
            public String getReportUrl(Context ctx) {
                return urls == null ? "" : urls.getSdkReportUrl(ctx);
            }
        });
        // registerDefault keeps any service already registered, so the app or an earlier init can
        // supply its own scheduler, checkers or store before this point.
        registerDefault(TaskScheduler.class, new TaskScheduler());
        registerDefault(ExpiryChecker.class, new ExpiryChecker());
        registerDefault(EcpmChecker.class, new EcpmChecker());
        registerDefault(ConfigStore.class, new ConfigStore());
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            // The SDK's own start: services registered by SdkBootstrap, context for its stores.
            AdManager.init((Application) app, config);
        }
        // The config is set last, so isConfigured turns true only after the services and AdManager
        // are set up.
        manager.setConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
        // Covers the case where initSdk ran first: that call reported LOADING, so READY is sent
        // now.
        if (started) {
            ResultNotifier.notify(ResultListener.STATUS_READY);
        }
    }

    private static <T> void registerDefault(Class<T> type, T service) {
        // ServiceLocator.get throws for an unregistered type, and that exception is the signal to
        // register the default.
        try {
            ServiceLocator.get(type);
        } catch (RuntimeException e) {
            ServiceLocator.register(type, service);
        }
    }

    public static synchronized void initSdk(Context context) {
        // The flag is set even if init has not yet run; load keeps failing with ERROR_NOT_READY
        // until a config also exists.
        started = true;
        ResultNotifier.notify(manager.isConfigured() ? ResultListener.STATUS_READY : ResultListener.STATUS_LOADING);
    }

    public static boolean isStarted() {
        return started;
    }

    public static AdLoadManager getAdManager() {
        return manager;
    }

    public static synchronized void setSource(String plat, String qid) {
        // Nulls become empty strings, so DefaultDeviceInfo and load never pass null source values
        // on.
        srcPlat = plat == null ? "" : plat;
        srcQid = qid == null ? "" : qid;
    }

    public static String getSrcPlat() {
        return srcPlat;
    }

    public static String getSrcQid() {
        return srcQid;
    }
}
