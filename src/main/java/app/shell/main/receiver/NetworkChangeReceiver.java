package app.shell.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.net.urlcodec.NetworkUtils;
import briveren.http.BriveRen;
import briveren.http.DefaultNetworkHandler;
import briveren.http.HttpRequest;

/**
 * Registered by MainActivity for connectivity changes: when the connection is lost, the user is
 * told with the network handler's own no-network message.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            int code = DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION;
            BriveRen.showMessage(HttpRequest.handler().stringOfNetorkError(code));
        }
    }
}
