package com.my.sdk.stpush.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.my.sdk.core_framework.utils.DeviceInfo;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import java.lang.reflect.Method;

/**
 * Network detection toolkit class
 */
public class NetworkUtils {

    /**
     * Get the current device network status code: "1" wifi, "2" 2G, "3" 3G, "4" 4G, "0" unknown
     *
     * @return
     */
    public static String getNetworkTypeCode(Context context) {
        // "0" is also kept for any type not matched below.
        String code = "0";
        // wifi / 2g / 3g / 4g
        String type = DeviceInfo.getNetworkType(context);
        if (StringUtils.isEmpty(type) || StringUtils.equals(type, "0")) {
            return code;
        }
        // Both sides are trimmed and compared ignoring case, so " WIFI " maps to "1".
        if (isSameIgnoreCase("wifi", type)) {
            code = "1";
        } else if (isSameIgnoreCase("4g", type)) {
            code = "4";
        } else if (isSameIgnoreCase("3g", type)) {
            code = "3";
        } else if (isSameIgnoreCase("2g", type)) {
            code = "2";
        }
        return code;
    }

    /**
     * Get the SIM operator type: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown,
     * -1 no SIM card, -2 mobile data turned off
     */
    public static int getSimOperatorType(Context argContext) {
        int simState = -1;

        if (ObjectUtils.isEmpty(argContext)) {
            return simState;
        }

        // A null context and a missing SIM both give -1.
        if(!hasSim(argContext)){
            return simState;
        }

        simState = 0;

        // This runs before the operator lookup. With mobile data off, or not detectable, the
        // result is -2 whatever the SIM.
        boolean isMobiledataOpen = isMobileDataEnabled(argContext);
        if (!isMobiledataOpen) {
            simState = -2;
            return simState;
        }

        TelephonyManager telManager = (TelephonyManager) argContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the listed MCC+MNC codes are mapped; any other operator leaves 0.
        String operator = telManager.getSimOperator();
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            // China Unicom
            simState = 2;
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            // China Mobile
            simState = 1;
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            // China Telecom
            simState = 3;
        }
        return simState;
    }

    /**
     * Check whether there is a SIM card
     *
     * @param argContext
     * @return
     */
    public static boolean hasSim(Context argContext) {
        if (ObjectUtils.isEmpty(argContext)) {
            return false;
        }

        TelephonyManager telManager = (TelephonyManager) argContext.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM presence is judged only from the SIM operator string, not from the SIM state.
        return !ObjectUtils.trimToEmptyNull(telManager.getSimOperator());
    }

    /**
     * Get the current network operator code (MCC+MNC), or "-1" without a SIM card
     *
     * @param argContext
     * @return operator code
     */
    public static String getNetworkOperator2(Context argContext) {
        if (ObjectUtils.isEmpty(argContext)) {
            return "-1";
        }

        if(!hasSim(argContext)){
            return "-1";
        }

        TelephonyManager telManager = (TelephonyManager) argContext.getSystemService(Context.TELEPHONY_SERVICE);
        // This is the registered network's operator, which can differ from the SIM operator used
        // by getSimOperatorType, for example when roaming.
        String operator = telManager.getNetworkOperator();
        return operator;
    }

    /**
     * Both strings are trimmed before the case-insensitive compare.
     */
    public static boolean isSameIgnoreCase(final String argS1, final String argS2) {
        String s1 = StringUtils.trimToEmpty(argS1);
        String s2 = StringUtils.trimToEmpty(argS2);
        return StringUtils.equalsIgnoreCase(s1, s2);
    }

    /**
     *
     * Get the current device network name: wifi, 2g, 3g, 4g or unknown
     * @param context
     * @return
     */
    public static  String getNetworkTypeName(Context context){
        // Returned for an empty type, for "0" and for any unmatched type. getNetworkTypeCode
        // returns "0" in the same cases.
        String name = "未知网络";
        String type = DeviceInfo.getNetworkType(context);
        if (StringUtils.isEmpty(type) || StringUtils.equals(type, "0")) {
            return name;
        }
        if (isSameIgnoreCase("wifi", type)) {
            name = "wifi";
        } else if (isSameIgnoreCase("4g", type)) {
            name = "4g";
        } else if (isSameIgnoreCase("3g", type)) {
            name = "3g";
        } else if (isSameIgnoreCase("2g", type)) {
            name = "2g";
        }
        return name;
    }

    /**
     * Get MNO code
     *
     * @param context
     * @return
     */
    public static int getOperatorTypeCode(Context context) {
        int code = 0;
        String name = getNetworkOperator2(context);
        // -1 when there is no SIM or no operator string; unlisted operators give 0. Unlike
        // getSimOperatorType, the mobile data state is not checked.
        if (ObjectUtils.trimToEmptyNull(name) || StringUtils.equals(name, "-1")) {
            code = -1;
            return code;
        }
        if ("46001".equals(name) || "46006".equals(name) || "46009".equals(name)) {
            // China Unicom
            code = 2;
        } else if ("46000".equals(name) || "46002".equals(name) || "46004".equals(name) || "46007".equals(name)) {
            // China Mobile
            code = 1;
        } else if ("46003".equals(name) || "46005".equals(name) || "46011".equals(name)) {
            // China Telecom
            code = 3;
        }
        return code;
    }

    /**
     * Check if the mobile data is turned on
     *
     * @param argContext
     * @return
     */
    public static boolean isMobileDataEnabled(Context argContext) {
        try {
            // getMobileDataEnabled is reached by reflection. If it is missing or blocked, any
            // Throwable ends in false, which getSimOperatorType reads as data off (-2).
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            ConnectivityManager connectivityManager = (ConnectivityManager) argContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return (Boolean) method.invoke(connectivityManager);

        } catch (Throwable e) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return false;
    }
}
