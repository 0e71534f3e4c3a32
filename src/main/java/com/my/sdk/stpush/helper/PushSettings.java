package com.my.sdk.stpush.helper;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.SpUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

/**
 * Stores push SDK settings in shared preferences
 */
public class PushSettings extends SpUtils {

    // Setting Information Parameters
    // Profile File Name
    public static final String SP_NAME = "com_my_sdk_stpush_sp_app_setting";
    // Setting Key Information Prefix
    public static final String KEY_PREFIX = "com_my_sdk_stpush_";

    // qid information
    public static final String APP_QID = KEY_PREFIX + "sdk_app_qid";
    // App version code
    public static final String APP_VERSION_CODE = KEY_PREFIX + "sdk_app_version_code";
    // IMEI code
    public static final String IMEI = KEY_PREFIX + "sdk_imei";
    // did information
    public static final String DEVICE_ID = KEY_PREFIX + "sdk_device_id";
    // SDK installation time
    public static final String INSTALL_TIME = KEY_PREFIX + "install_time";
    // Original qid
    public static final String APP_QID_ORIGIN = KEY_PREFIX + "app_qid_origin";

    // Province name
    public static final String LOCATION_PROVINCE = KEY_PREFIX + "location_position_province";
    // City name
    public static final String LOCATION_CITY = KEY_PREFIX + "location_position_city";
    // Country name
    public static final String LOCATION_COUNTRY = KEY_PREFIX + "location_position_country";
    // Latitude and longitude
    public static final String LOCATION_LAT = KEY_PREFIX + "location_position_lat";
    /**
     * Longitude has its own key, next to LOCATION_LAT. Every constant here is a key string
     * persisted on the device, so renaming one leaves previously stored values unread.
     */
    public static final String LOCATION_LNG = KEY_PREFIX + "location_position_lng";

    // Last upload time of the application list
    public static final String LAST_UPLOAD_APPLIST_TIME = KEY_PREFIX + "last_upload_applist_time";
    // Time of application info collection
    public static final String TIME_APP_INFO_LIST = KEY_PREFIX + "time_app_info_list";
    // Application info list
    public static final String APP_INFO_LIST = KEY_PREFIX + "app_info_list";
    // Application list as JSON
    public static final String APP_INFO_LIST_JSON = KEY_PREFIX + "app_info_list_json";

    // Network time update time
    public static final String TIME_URL_TIME = KEY_PREFIX + "time_url_time";
    // The time of network synchronization
    public static final String TIME_URL_TIME_REAL = KEY_PREFIX + "time_url_time_real";
    // Last GPS time
    public static final String TIME_LAST_GPS = KEY_PREFIX + "time_last_gps";
    // Ad id
    public static final String AD_ID = KEY_PREFIX + "ad_id";
    // Client id
    public static final String CID = KEY_PREFIX + "cid";
    // Cached app key
    public static final String CACHED_APP_KEY = KEY_PREFIX + "cached_app_key";


    // Push switch (default on)
    public static final String PUSH_SWITCH_ON = KEY_PREFIX + "push_switch_on";
    // Whether the app should be woken up (default on)
    public static final String NEED_WAKE_UP_APP = KEY_PREFIX + "need_wake_up_app";
    // Class name of the push intent service
    public static final String STP_UPISN = KEY_PREFIX + "stp_upisn";
    // Push switch
    public static final String PUSH_SWITCH = KEY_PREFIX + "push_switch";
    // Third-party push token
    public static final String PUSH_THIRD_TOKEN = KEY_PREFIX + "push_third_token";


    /**
     * Get the saved upisn if that service is registered
     *
     * @param argContext
     * @return
     */
    public synchronized static String getUpisn(final Context argContext) {
        if (ObjectUtils.isEmpty(argContext)) {
            return "";
        }

        // A blank or unloadable stored name fails the registration check and yields "".
        String intentService = getSetting(argContext, PushSettings.STP_UPISN);
        //Check whether service is registered
        boolean isRegisted = ServiceUtils.isServiceRegistered(argContext, intentService);

        // The saved class name is returned only while it still resolves to a registered service.
        return isRegisted ? intentService : "";
    }

    /**
     * Save a value to the settings,
     * If setting already has key, the value will be overwritten.
     *
     * @param c Context
     * @param k key
     * @param v value
     * @return Return true on success, otherwise returns false
     */
    public synchronized static boolean putSetting(final Context c, final String k, final String v) {

        // All settings share the single SP_NAME file. The synchronized methods lock on the
        // PushSettings class.
        return putString(c, SP_NAME, k, v);
    }

    /**
     * Get a string value, if there is no such field, then "" is returned
     *
     * @param c
     * @param k
     * @return
     */
    public synchronized static String getSetting(final Context c, final String k) {
        // A missing key reads as "".
        return getSetting(c, k, "");
    }

    /**
     * Get a string value, if no such field exists, the default value is returned.
     *
     * @param c   Context
     * @param key key
     * @param def Default returned value
     * @return Get string, if it cannot be obtained, return default value
     */
    public synchronized static String getSetting(final Context c, final String key, final String def) {
        return getString(c, SP_NAME, key, def);
    }

    /**
     * Tells an absent key apart from one stored as "", which getSetting cannot do.
     */
    public synchronized static boolean hasSetting(final Context c, final String k) {
        return contains(c, SP_NAME, k);
    }

    /**
     * Get Push Switch Information
     *
     * @param argContext
     * @return true Turn on the push function; false is turned off.
     */
    public synchronized static boolean isPushSwitchOn(final Context argContext) {
        // Without a context, the switch reads as on.
        if (ObjectUtils.isEmpty(argContext)) {
            return true;
        }

        // An absent key defaults to "1". Only exactly "1" counts as on, so values such as "true"
        // or " 1" read as off.
        String pushSwitchOn = getSetting(argContext, PUSH_SWITCH_ON, "1");
        return StringUtils.equals(pushSwitchOn, "1");
    }

    /**
     * Set push switch information
     *
     * @param argContext
     * @param argValue   1 turn on; 0 turn off
     */
    public synchronized static void setPushSwitchOn(final Context argContext, final String argValue) {
        // Blank values are ignored, so the switch cannot be cleared here. Any other value is
        // stored as given, and only "1" later reads as on.
        if (ObjectUtils.isEmpty(argContext) || ObjectUtils.trimToEmptyNull(argValue)) {
            return;
        }
        putSetting(argContext, PUSH_SWITCH_ON, argValue);
    }

    /**
     * Whether the application needs to be woken up
     *
     * @param argContext
     * @return true wake up the application; false do not wake it up.
     */
    public synchronized static boolean isNeedWakeUpApp(final Context argContext) {
        if (ObjectUtils.isEmpty(argContext)) {
            //Default = true
            return true;
        }

        // Same default rule as the push switch: absent means "1", and anything but "1" means off.
        String needAllWakeUp = getSetting(argContext, NEED_WAKE_UP_APP, "1");
        // Logs the raw stored value at error level on every call.
        LogUtils.e("isNeedWakeUpApp" + needAllWakeUp);
        return StringUtils.equals(needAllWakeUp, "1");
    }

    /**
     * Set whether the application needs to be woken up
     *
     * @param argContext
     * @param argIsOpen
     */
    public synchronized static void setNeedWakeUpApp(final Context argContext, final boolean argIsOpen) {
        if (ObjectUtils.isEmpty(argContext)) {
            return;
        }
        // Stored as "1"/"0", so the exact "1" check in isNeedWakeUpApp matches.
        putSetting(argContext, NEED_WAKE_UP_APP, argIsOpen ? "1" : "0");
    }

    /**
     * Save the class name of the push intent service (upisn)
     *
     * @param argContext
     * @param argUpisn
     */
    public static void setUpisn(Context argContext, String argUpisn) {
        if (ObjectUtils.isEmpty(argContext)) {
            return;
        }
        // Stored without checking registration; getUpisn checks registration on read.
        putSetting(argContext, PushSettings.STP_UPISN, argUpisn);
    }

    public static void setPushThirdToken(Context argContext, String argThirdToken) {
        if (ObjectUtils.isEmpty(argContext)) {
            return;
        }
        putSetting(argContext, PushSettings.PUSH_THIRD_TOKEN, argThirdToken);
    }

    public static String getPushThirdToken(Context argContext) {
        if (ObjectUtils.isEmpty(argContext)) {
            return "";
        }
        // Returns "" when no token is stored.
        return getSetting(argContext, PushSettings.PUSH_THIRD_TOKEN);
    }
}
