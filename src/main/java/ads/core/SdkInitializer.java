/*
 * Provides two static setup helpers. initCommonServices has the registered ReportUrlProvider
 * resolve its URL for the context and discards the result. initActivityTracker registers a
 * DefaultActivityTracker under a class lock, unless the lookup already finds a tracker.
 */
package ads.core;

import android.content.Context;

import ads.core.locator.ServiceLocator;
import ads.core.locator.impl.tracker.DefaultActivityTracker;
import app.lifecycle.ActivityTracker;
import ads.core.util.ReportUrlProvider;

public class SdkInitializer {

    /**
     * 初始化SDK通用服务
     */
    public static void initCommonServices(Context context) {
        ServiceLocator.get(ReportUrlProvider.class).getReportUrl(context);
    }

    public static void initActivityTracker(Context context) {
        synchronized (SdkInitializer.class) {
            try {
                ServiceLocator.get(ActivityTracker.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ActivityTracker.class, new DefaultActivityTracker(context));
            }
        }
    }
}
