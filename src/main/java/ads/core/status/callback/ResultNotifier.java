package ads.core.status.callback;

import ads.core.ResultListener;

/**
 * Passes the SDK's status (none, loading, ready) to the app's listener.
 */
public class ResultNotifier {

    private static ResultListener listener;
    private static int status = ResultListener.STATUS_NONE;

    public static void setListener(ResultListener l) {
        listener = l;
        if (l != null) l.onResult(status);
    }

    public static void notify(int newStatus) {
        status = newStatus;
        if (listener != null) listener.onResult(newStatus);
    }
}
