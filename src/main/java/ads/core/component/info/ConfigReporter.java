/*
 * Supplies report work with a background handler that is started lazily, and writes report
 * messages to the debug log as "tag: msg".
 */
package ads.core.component.info;

import android.os.Handler;
import android.os.HandlerThread;

import ads.core.RuntimeSettings;
import ads.core.util.DebugLog;
import ads.util.Reporter;

/**
 * Reporter registered when the settings enable reports.
 */
public class ConfigReporter implements Reporter {

    private final RuntimeSettings settings;
    private Handler handler;

    public ConfigReporter(RuntimeSettings settings) {
        this.settings = settings;
    }

    @Override
    public synchronized Handler getHandler() {
        // The method is synchronized, so concurrent first calls start exactly one thread named
        // ad-report, and its looper serves every later post.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ad-report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    @Override
    public void log(String tag, String msg) {
        DebugLog.d(tag + ": " + msg);
    }
}
