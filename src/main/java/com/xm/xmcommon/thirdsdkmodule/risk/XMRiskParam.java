/*
 * Static read-only facade over the RiskSdk singleton for device risk signals: base station, root
 * and lock-screen checks, restart time, gyroscope positions and app info. Nothing is cached here;
 * each call returns whatever RiskSdk returns at that moment, and root and password checks come
 * back as Strings rather than booleans.
 */
package com.xm.xmcommon.thirdsdkmodule.risk;

import app.thirdsdk.modules.risk.RiskSdk;

import org.json.JSONObject;

public class XMRiskParam {

    /**
     * 获取基站信息
     */
    public static String getBaseStation() {
        return RiskSdk.getInstance().getBaseStation();
    }

    /**
     * 清理缓存的基站信息
     */
    public static void clearCacheCellInfo() {
        // Clears RiskSdk's cached data so that a later getBaseStation call can return fresh
        // values.
        RiskSdk.getInstance().clearCache();
    }

    /**
     * 检测设备是否是root
     */
    public static String isRoot() {
        return RiskSdk.getInstance().isRoot();
    }

    /**
     * 检测设备是否设置了锁屏密码
     */
    public static String openPassword() {
        return RiskSdk.getInstance().openPassword();
    }

    /**
     * 获取设备开机时间
     */
    public static String getDeviceRestartTime() {
        return RiskSdk.getInstance().getDeviceRestartTime();
    }

    /**
     * 获取用户上次的陀螺仪位置
     */
    public static String getLastGyroXYZ() {
        return RiskSdk.getInstance().getLastGyroXyz();
    }

    /**
     * 获取用户本次的陀螺仪位置
     */
    public static String getThisGyroXYZ() {
        return RiskSdk.getInstance().getThisGyroXyz();
    }

    /**
     * 获取应用信息
     */
    public static JSONObject getAppInfo() {
        return RiskSdk.getInstance().getAppInfo();
    }

}
