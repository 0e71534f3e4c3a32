/*
 * Both checks read the active network's NetworkInfo. A null context, no ConnectivityManager or no
 * active network gives false. isAvailable says a connection is possible; isConnected says one is
 * established.
 */
package app.net.urlcodec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the ConnectivityManager whether a network is up.
 */
public class NetworkUtils {

    /**
     * Returns null instead of throwing when the context or the manager is null.
     */
    public static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }
}
