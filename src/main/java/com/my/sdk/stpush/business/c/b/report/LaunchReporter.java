/*
 * Builds launch and install reports for the launch endpoint, with a static sending flag that
 * blocks a second report while one is under way. reportLaunch sends only when a postback is
 * pending or the stored version differs from the installed one, while reportInstall always sends.
 * Both merge every stored preference into the parameters and hand off to postSafely from the base
 * class; post is the override that issues the request with a PostbackCallback.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.content.Context;
import android.text.TextUtils;

import com.my.sdk.stpush.business.statistics.core.net.ApiEndpoint;
import com.my.sdk.stpush.business.statistics.core.net.HttpClient;
import com.my.sdk.stpush.business.statistics.storage.SharedPrefsHelper;
import com.my.sdk.stpush.business.utils.AppTypeResolver;
import com.my.sdk.stpush.business.utils.CommonUtils;
import com.my.sdk.stpush.business.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LaunchReporter extends BaseReporter {

    public static final String ON = "1";
    public static final String OFF = "2";
    public static final String EMPTY_VALUE = "";
    public static final String DEFAULT_ON = "1";

    /**
     * Static, so it is shared by every caller in the process; reportLaunch clears it itself only
     * on the no-report path, and setSending lets other code reset it.
     */
    public static boolean sending = false;

    public static boolean setSending(boolean sending) {
        return LaunchReporter.sending = sending;
    }

    public static void reportLaunch(
            Context context,
            String appKey
    ) {
        if (sending) return;

        sending = true;

        // An empty last version means none has been stored, which never counts as a version
        // change.
        String lastVersion = SharedPrefsHelper.getString(context, "last_version", "");
        String currentVersion = AppTypeResolver.getVersionName(context);

        boolean needPostback = SharedPrefsHelper.getBoolean(context, "need_postback", true);
        // Example: need_postback unset (defaults to true) with a non-empty stored value gives
        // true; a stored false or an empty value gives false.
        boolean shouldPostback = needPostback
                && !TextUtils.isEmpty(SharedPrefsHelper.getStoredValue(context));

        // Example: last "1.0" and current "1.1" give true; last "" gives false whatever the
        // current version is.
        boolean isVersionChanged = !TextUtils.isEmpty(lastVersion)
                && !currentVersion.equals(lastVersion);

        // Only report when a postback is pending or the app version changed
        if (!shouldPostback && !isVersionChanged) {
            // Cleared here because no request follows on this path.
            sending = false;
            return;
        }

        // 构建请求参数
        Map<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("", SharedPrefsHelper.getReportString());
        params.put("", SharedPrefsHelper.getStoredValue(context));
        params.put("", "android");
        params.put("osver", AppTypeResolver.getOsVersion());
        params.put("channel",
                SharedPrefsHelper.getString(context, "sp_si_channel", EMPTY_VALUE));
        params.put("province", EMPTY_VALUE);
        params.put("city", EMPTY_VALUE);
        params.put("country", EMPTY_VALUE);
        // "1" when a postback is pending, "2" when the report goes out only because the version
        // changed.
        params.put("imei", shouldPostback ? ON : OFF);
        params.put("coverinstall", "0");

        Map<String, String> allParams = SharedPrefsHelper.getAll();
        // putAll runs last, so any stored preference sharing a key with a value set above replaces
        // it.
        params.putAll(allParams);

        new LaunchReporter().postSafely(context, params, lastVersion, currentVersion);
    }

    public static void reportInstall(
            Context context,
            String appKey,
            String channel,
            String province,
            String city
    ) {
        // No postback or version check here: an install report goes out whenever no other report
        // is in flight.
        if (sending) return;
        sending = true;

        String lastVersion = SharedPrefsHelper.getString(context, "last_version", "");
        String currentVersion = AppTypeResolver.getVersionName(context);

        Map<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("", SharedPrefsHelper.getReportString());
        params.put("", SharedPrefsHelper.getStoredValue(context));
        params.put("", "android");
        params.put("osver", AppTypeResolver.getOsVersion());
        params.put("channel", channel);
        // Only province and city pass through StringUtil.encode; the channel goes in as given.
        params.put("province", StringUtil.encode(province));
        params.put("city", StringUtil.encode(city));
        params.put("country", EMPTY_VALUE);
        params.put("imei", OFF);
        // "1" marks an install report, against "0" from reportLaunch on the same endpoint.
        params.put("coverinstall", "1");

        Map<String, String> allParams = SharedPrefsHelper.getAll();
        params.putAll(allParams);

        new LaunchReporter().postSafely(context, params, lastVersion, currentVersion);
    }

    @Override
    public void post(
            Context context,
            Map<String, String> params,
            String lastVersion,
            String currentVersion
    ) {
        // With no context the request is skipped and no callback is created.
        if (CommonUtils.isNull(context)) return;

        // PostbackCallback receives the current version before the last one, the reverse of this
        // method's parameter order.
        HttpClient.request(
                ApiEndpoint.LAUNCH,
                params,
                new PostbackCallback(this, context, currentVersion, lastVersion)
        );
    }
}
