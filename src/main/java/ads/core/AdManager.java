/*
 * Holds the process-wide ContextProvider. Before init, getInstance returns a no-op provider whose
 * context is null. The first init call builds an AccountDelta, publishes it wrapped in an
 * AdManager and then starts it. Later init calls return at once, so the first config wins.
 */
package ads.core;

import android.app.Application;
import android.content.Context;

/**
 * 广告Context管理
 *
 */
public class AdManager implements ContextProvider {

    private ContextProvider delegate;
    private static ContextProvider instance = new NoOpContext();
    private static boolean initialized;

    private AdManager(ContextProvider delegate) {
        this.delegate = delegate;
    }

    public static ContextProvider getInstance() {
        return instance;
    }

    public static void init(Application app, AdRuntimeConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        AccountDelta accountDelta = AccountDelta.create(app, config);
        // Published before start runs, so getInstance already returns the real Application context
        // while start is running.
        instance = new AdManager(accountDelta);
        accountDelta.start();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    private static class NoOpContext implements ContextProvider {
        @Override
        public Context getContext() {
            return null;
        }
    }
}
