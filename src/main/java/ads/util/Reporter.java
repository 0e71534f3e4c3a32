package ads.util;

import android.os.Handler;

/**
 * The ad SDK's report channel: a background handler for report work, and a log line per event.
 */
public interface Reporter {
    Handler getHandler();

    void log(String tag, String msg);
}
