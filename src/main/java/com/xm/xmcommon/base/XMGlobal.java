/*
 * Static holder of the context, config and flags that the SDK's other classes read. config starts
 * as a default XMCommonConfig, so getConfig returns an object even before setConfig is called.
 */
package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.XMCommonConfig;

import app.antifraud.FraudConfig;

/**
 * Process-wide state of the common SDK, set by XMCommonManager.
 */
public class XMGlobal {

    private static Context context;
    private static XMCommonConfig config = new XMCommonConfig();
    private static boolean sdkInit;
    private static boolean firstOpen;

    public static void setContext(Context ctx) {
        // Keeps the application context when there is one, so a passed Activity isn't held for the
        // life of the process. A null ctx throws.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setConfig(XMCommonConfig commonConfig) {
        config = commonConfig;
    }

    public static XMCommonConfig getConfig() {
        return config;
    }

    public static void setSdkInit(boolean init) {
        sdkInit = init;
    }

    public static boolean isSdkInit() {
        return sdkInit;
    }

    public static FraudConfig getShuMeiParamConfig() {
        return config.getShuMeiParamConfig();
    }

    public static boolean isLogEnable() {
        return config.isLogEnable();
    }

    public static void setFirstOpen(boolean first) {
        firstOpen = first;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }
}
