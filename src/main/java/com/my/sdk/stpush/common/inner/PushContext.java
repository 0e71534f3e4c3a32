package com.my.sdk.stpush.common.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushService;
import com.my.sdk.stpush.config.ApiUrls;
import com.my.sdk.stpush.config.CommonParams;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;

import org.json.JSONArray;

import java.util.UUID;

/**
 * The push SDK's process-wide state: the app context, the client id (cid) and the app key it
 * belongs to, and the service's lifecycle helpers.
 */
public class PushContext {
    private static final long APP_LIST_INTERVAL_MS = 24 * 60 * 60 * 1000L;
    private static volatile PushContext instance;
    private Context context;
    private boolean enabled;
    private boolean background;
    private final String randomKey = UUID.randomUUID().toString().replace("-", "");

    public static PushContext getInstance() {
        if (instance == null) {
            synchronized (PushContext.class) {
                if (instance == null) {
                    instance = new PushContext();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setAppContext(Context context) {
        setContext(context);
    }

    public void init(Context context) {
        setContext(context);
    }

    /** The stored context, else the SDK initializer's. */
    public Context getContextOrFallback() {
        return context != null ? context : com.my.sdk.stpush.app.SdkInitializer.resetState().getContext();
    }

    /** One random key per process run, sent as the batch id of requests. */
    public String getRandomKey(Context context) {
        return randomKey;
    }

    public String getCid(Context context) {
        return PushSettings.getSetting(context, PushSettings.CID);
    }

    public void saveCid(Context context, String cid) {
        PushSettings.putSetting(context, PushSettings.CID, cid == null ? "" : cid);
    }

    public String getCachedAppKey(Context context) {
        return PushSettings.getSetting(context, PushSettings.CACHED_APP_KEY);
    }

    public void cacheAppKey(Context context, String appKey) {
        PushSettings.putSetting(context, PushSettings.CACHED_APP_KEY, appKey == null ? "" : appKey);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the SDK initializer finished, so vendor channels may be used. */
    public boolean isThirdPushReady() {
        return enabled;
    }

    /** The app went to the background. */
    public void runInBackground() {
        background = true;
    }

    /** The launcher screen came back: make sure the push service runs. */
    public void restartService() {
        background = false;
        Context c = getContextOrFallback();
        if (!ObjectUtils.isEmpty(c)) {
            StpushUtils.startPushService(c, SdkBundles.mainProcessLifecycleBundle());
        }
    }

    /** The launcher screen is gone: the service stops unless messages should wake the app. */
    public void stopServiceIfNeeded(Activity activity) {
        if (ObjectUtils.isEmpty(activity) || PushSettings.isNeedWakeUpApp(activity)) {
            return;
        }
        activity.getApplicationContext().stopService(new Intent(activity.getApplicationContext(), STPushService.class));
    }

    /** Sends the installed apps' package names once a day. */
    public void uploadAppListIfDue(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        long now = System.currentTimeMillis();
        long last;
        try {
            last = Long.parseLong(PushSettings.getSetting(context, PushSettings.LAST_UPLOAD_APPLIST_TIME, "0"));
        } catch (NumberFormatException e) {
            last = 0;
        }
        if (now - last < APP_LIST_INTERVAL_MS) {
            return;
        }
        JSONArray apps = new JSONArray();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            apps.put(info.packageName);
        }
        HttpManager.Params params = new HttpManager.Params();
        CommonParams.fillRequestParams(params);
        params.put("event", "uploadAppList");
        params.put("applist", apps.toString());
        HttpClient.post(ApiUrls.SDK_REPORT_URL).tag(hashCode()).params(params)
                .execute(new AppListUploadCallback(this, context, now));
    }
}
