/*
 * Receives the result of the push config HTTP request made by PushConnectionManager. When the
 * fetched config has credentials, it hands that config and the original device config to the
 * manager to open the socket. Otherwise it clears the manager's connecting flag.
 */
package com.my.sdk.stpush.connection;

import android.content.Context;

import com.my.sdk.core.http.callback.simple.SimpleCallback;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.stpush.common.bean.PushConfig;

/**
 * 连接配置回调
 *
 */
public class ConnectConfigCallback extends SimpleCallback<String, PushConfig> {
    public final PushConnectionManager manager;
    public final Context context;
    public final PushConfig config;

    public ConnectConfigCallback(PushConnectionManager manager, Context context, PushConfig config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onSuccess(PushConfig pushConfig, String non, HttpResponse<String, Exception> callback) {
        // The flag must be cleared here because requestConfig sends nothing while connecting is
        // true, so leaving it set would block every later start.
        if(PushConfig.isCredentialMissing(pushConfig)){
            PushConnectionManager.getConnectingFlag(manager).set(false);
            return;
        }
        PushConnectionManager.connectFrom(manager, context, pushConfig, config);
    }

    @Override
    public void onFailure(String non, String cmd, HttpResponse<String, Exception> callback, Exception error) {
        PushConnectionManager.getConnectingFlag(manager).set(false);
    }
}
