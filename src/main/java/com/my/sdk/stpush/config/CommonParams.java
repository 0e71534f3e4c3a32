/*
 * Builds the common device, app and location parameters and copies them into HTTP request
 * parameters or a plain map. collectDeviceInfo gathers the values into an insertion-ordered map.
 * fillRequestParams and fillMap each call it again, so every fill re-reads device state and
 * re-parses the push config. When a value is blank, the literal string "null" is sent in its place
 * rather than leaving the key out.
 */
package com.my.sdk.stpush.config;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.DeviceInfo;
import com.my.sdk.core_framework.utils.ObjectUtils;
import app.common.util.NumberUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.business.utils.AppTypeResolver;
import com.my.sdk.stpush.common.base.StPushInfoBase;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.framework.flags.SdkFlags;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import com.my.sdk.stpush.support.utils.PLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {

    public static final String OS_VERSION_KEY = "osversion";
    public static final String DEVICE_BRAND_KEY = "devicebrand";
    public static final String NULL_VALUE = "null";

    public static final String IMEI_KEY = "imei";

    public static final String DEVICE_ID_KEY = "deviceid";

    public static final String APP_QID_KEY = "appqid";
    /**
     * APP 版本
     */
    public static final String APP_VER_KEY = "appver";
    /**
     * Android 标识
     */
    public static final String OS_KEY = "os";
    /**
     * 机型
     */
    public static final String DEVICE_KEY = "device";

    public static final String PIXEL_KEY = "pixel";
    /**
     * 网络
     */
    public static final String NETWORK_KEY = "network";

    /**
     * 批次号
     */
    public static final String BATCH_ID_KEY = "obatchid";

    public static final String IS_YUEYU_KEY = "isyueyu";

    public static final String AD_ID_KEY = "adId";

    public static final String SDK_TYPE_ID_KEY = "sdktypeid";

    public static final String SDK_VERSION_KEY = "v";

    public static final String APP_TYPE_ID_KEY = "apptypeid";

    public static final String APP_CQID_KEY = "appcqid";

    public static final String APP_VER_INT_KEY = "appverint";

    public static final String SOFT_NAME_KEY = "softname";

    public static final String HOST_PACKAGE_KEY = "hostpackage";

    public static final String HOST_APP_KEY_KEY = "hostappkey";

    public static final String LAT_KEY = "lat";

    public static final String LNG_KEY = "lng";

    public static final String POSITION_KEY = "position";

    public static final String PROVINCE_KEY = "province";

    public static final String CITY_KEY = "city";

    public static final String COUNTRY_KEY = "country";

    /**
     * Returns the literal "null" when ObjectUtils.trimToEmptyNull treats the value as blank;
     * otherwise it returns the value unchanged.
     */
    public static String valueOrNull(String value) {
        return ObjectUtils.trimToEmptyNull(value) ? NULL_VALUE : value;
    }

    /**
     * Returns an empty map when no Context is available. Otherwise the keys keep the order in
     * which they are put below, because LinkedHashMap preserves insertion order when callers
     * iterate.
     */
    public static LinkedHashMap<String, String> collectDeviceInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Context context = PushContext.getInstance().getContextOrFallback();
        if (ObjectUtils.isEmpty(context)) return params;
        // If any lookup throws a Throwable, collection stops there. Keys put before the failure
        // are kept, the later keys are absent, and the cleanup loop below still runs.
        try {

            //imei
            params.put(IMEI_KEY, StPushInfoBase.getImei(context));
            //deviceID
            params.put(DEVICE_ID_KEY, StPushInfoBase.getDeviceId(context));
            //appQid
            params.put(APP_QID_KEY, NULL_VALUE);
            //app version
            params.put(APP_VER_KEY, ManifestUtils.getVersionName(context));
            //系统
            params.put(OS_KEY, "Android");
            //机型
            params.put(DEVICE_KEY, android.os.Build.MODEL);
            //分辨率
            params.put(PIXEL_KEY, getScreenResolution(context));
            //网络
            params.put(NETWORK_KEY, DeviceInfo.getNetworkType(context));
            //批次号
            params.put(BATCH_ID_KEY, PushContext.getInstance().getRandomKey(context));

            params.put(IS_YUEYU_KEY, getIsYueyu());

            params.put(AD_ID_KEY, AppTypeResolver.getAdId(context));

            params.put(SDK_TYPE_ID_KEY, "pushsdk");

            params.put(SDK_VERSION_KEY, "1.2.6");

            // Parses the config before getAppTypeId runs, so the app type id comes from freshly
            // parsed values.
            StPushConfig.getInstance().parseConfig(context);

            params.put(APP_TYPE_ID_KEY, StPushConfig.getInstance().getAppTypeId());

            params.put(APP_CQID_KEY, NULL_VALUE);

            params.put(APP_VER_INT_KEY, NULL_VALUE);

            params.put(SOFT_NAME_KEY, NULL_VALUE);

            params.put(HOST_PACKAGE_KEY, context.getPackageName());

            params.put(HOST_APP_KEY_KEY, ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
            String latitude = StPushInfoBase.getLatitude(context);
            String longitude = StPushInfoBase.getLongitude(context);
            LogUtils.e("baseStation>>lat>>" + latitude + "\tlng>>" + longitude);

            params.put(LAT_KEY, latitude);
            params.put(LNG_KEY, longitude);
            params.put(POSITION_KEY, NULL_VALUE);

            params.put(PROVINCE_KEY, StPushInfoBase.getAdminArea(context));
            params.put(CITY_KEY, StPushInfoBase.getLocality(context));
            params.put(COUNTRY_KEY, StPushInfoBase.getCountry(context));
            params.put(OS_VERSION_KEY, DeviceInfo.getOsVersion());
            params.put(DEVICE_BRAND_KEY, Build.BRAND);
        } catch (Throwable e) {
            PLogger.e(e.getMessage());
        }
        // Replaces every blank or null value with "null". setValue writes straight through to the
        // map, so no copy is needed; a lookup that returned "" is therefore sent as "null".
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            if (ObjectUtils.isEmpty(stringStringEntry)) continue;
            if (!ObjectUtils.trimToEmptyNull(stringStringEntry.getValue())) continue;
            stringStringEntry.setValue(NULL_VALUE);
        }
        LogUtils.e(params);
        return params;
    }

    /**
     * 转换APP版本号
     */
    public static String formatVersionCode(Context context) {
        // Pads each dot-separated part of the version name to at least two digits and joins the
        // parts. For example, "1.2.6" gives "010206" and "1.10.3" gives "011003". A non-numeric
        // part becomes "00", and a part above 99 keeps all its digits. A missing context returns
        // "".
        if (ObjectUtils.isEmpty(context)) return "";

        String versionCode = "";
        String version = ManifestUtils.getVersionName(context);
        String[] array = StringUtils.split(version, ".");
        for (String element : array) {
            int i = NumberUtils.toInt(element, 0);
            versionCode += String.format("%1$02d", i);
        }
        return versionCode;
    }

    public static String getIsYueyu() {
        return SdkFlags.getIsYueyu();
    }

    /**
     * Copies each collected pair into params, overwriting any value already stored under the same
     * key. Pairs with a blank key are skipped.
     */
    public static void fillRequestParams(HttpManager.RequestParams params) {
        if (ObjectUtils.isEmpty(params)) return;
        LinkedHashMap<String, String> defaultParams = collectDeviceInfo();
        if (!ObjectUtils.isEmpty(defaultParams)) {
            for (Map.Entry<String, String> stringStringEntry : defaultParams.entrySet()) {
                if (ObjectUtils.isEmpty(stringStringEntry)) continue;
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();

                if (ObjectUtils.trimToEmptyNull(key)) continue;

                params.put(key, value);

            }
        }
    }

    /**
     * Does the same copy as fillRequestParams but into an Object-valued map. A null map is
     * rejected before any device info is collected.
     */
    public static void fillMap(Map<String, Object> map) {
        if (map == null) return;
        LinkedHashMap<String, String> defaultParams = collectDeviceInfo();
        if (!ObjectUtils.isEmpty(defaultParams)) {
            for (Map.Entry<String, String> stringStringEntry : defaultParams.entrySet()) {
                if (ObjectUtils.isEmpty(stringStringEntry)) continue;
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();

                if (ObjectUtils.trimToEmptyNull(key)) continue;

                map.put(key, value);
            }
        }
    }

    /**
     * Formats the current display metrics as width*height in pixels, for example "1080*2340".
     * Width and height follow the orientation at the moment of the call.
     */
    public static String getScreenResolution(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return "";
        }
        return context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
    }

}
