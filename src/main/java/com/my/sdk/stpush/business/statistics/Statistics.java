/*
 * Singleton that sends usage session events to the stats server. init must run before start, since
 * it stores the application context, push control and app key. start does nothing without a
 * session source or when the control turns off online reporting. Otherwise it registers one
 * SessionListener with the source, starts the source, and starts a new SessionManager with the
 * same listener. Each event becomes a POST of the provider's common parameters plus appkey, event
 * and an optional value, sent through the current HttpRequester.
 */
package com.my.sdk.stpush.business.statistics;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.c.b.report.SessionManager;
import com.my.sdk.stpush.business.statistics.core.request.HttpRequester;
import com.my.sdk.stpush.business.statistics.core.request.RequestCallback;
import com.my.sdk.stpush.business.statistics.core.request.RequestManager;
import com.my.sdk.stpush.business.statistics.storage.InfoProvider;
import com.my.sdk.stpush.business.statistics.storage.InfoProviderRegistry;
import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.business.usage.callback.SessionSource;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the push SDK: once started (and allowed by the push control), the session
 * events its source and the SessionManager report are sent to the stats server with the
 * provider's common parameters.
 */
public class Statistics {
    private static final Statistics INSTANCE = new Statistics();
    private SessionSource source;
    private Context context;
    private PushControl control;
    private String appKey;

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public void setListener(SessionSource source) {
        this.source = source;
    }

    public void init(Context context, PushControl control, String appKey) {
        // The application context is stored, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.control = control;
        this.appKey = appKey;
    }

    /**
     * Each call that passes the check registers one more listener and starts one more
     * SessionManager.
     */
    public void start() {
        // A null control counts as allowed; only an explicit false from getReportOnline stops
        // reporting.
        if (ObjectUtils.isEmpty(source) || (control != null && !control.getReportOnline())) {
            return;
        }
        // Five of the six callbacks post an event; errors are not reported.
        SessionListener listener = new SessionListener() {
            @Override
            public void onForeground() {
                report("foreground", null);
            }

            @Override
            public void onBackground() {
                report("background", null);
            }

            @Override
            public void onDuration(String duration) {
                report("duration", duration);
            }

            @Override
            public void onStop() {
                report("stop", null);
            }

            @Override
            public void onPause() {
                report("pause", null);
            }

            @Override
            public void onError(String message) {
            }
        };
        source.register(listener);
        source.start();
        // Foreground, background and time-in-app of each session are reported from here on.
        new SessionManager().start(context, listener);
    }

    @SuppressWarnings("unchecked")
    private void report(String event, String value) {
        HttpRequester requester = RequestManager.getInstance().getRequester();
        // Without a requester, or before init, the event is dropped rather than queued.
        if (requester == null || context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        InfoProvider provider = InfoProviderRegistry.getInstance().get();
        if (provider != null) {
            // Common parameters go in first, so the appkey, event and value put below replace any
            // entries with the same keys.
            params.putAll(provider.getCommonParams());
        }
        // A missing app key is sent as an empty value rather than left out.
        params.put("appkey", appKey == null ? "" : appKey);
        params.put("event", event);
        if (value != null) {
            params.put("value", value);
        }
        // The answer is ignored either way, and a failed report is not retried.
        requester.post(ApiUrls.SDK_REPORT_URL, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
