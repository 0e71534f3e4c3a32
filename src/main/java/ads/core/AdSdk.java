/*
 * Static entry point for the ad SDK, where each method forwards to one module-level service.
 * AdModule handles init, source and loader access; LogReporter takes log parameters; ChannelStore
 * takes the channel; ServiceLocator holds custom params; ResultNotifier holds the result listener.
 * init turns an AdConfig into an AdRuntimeConfig before handing it to AdModule, while initSdk and
 * start need only a Context.
 */
package ads.core;

import android.content.Context;

import ads.core.component.info.CustomParams;
import ads.core.locator.ServiceLocator;
import ads.core.log.LogReporter;
import ads.core.module.AdModule;
import ads.core.module.manager.AdLoadManager;
import ads.core.status.callback.ResultNotifier;
import ads.core.util.ChannelStore;
import ads.core.util.DebugLog;

import java.util.Map;

/**
 * 入口类，SDK的初始化以及参数设置
 *
 */
public class AdSdk {

    /**
     * 设置Debug模式
     */
    public static void setDebugEnabled(boolean enable) {
        DebugLog.setEnabled(enable);
    }

    public static AdLoadManager getAdManager() {
        return AdModule.getAdManager();
    }

    /**
     * Returns the same object as getAdManager, since both delegate to AdModule.getAdManager.
     */
    public static AdLoadManager getAdLoader() {
        return AdModule.getAdManager();
    }

    /**
     * 启动SDK (app.ad2.AdModule calls it as start)
     */
    public static void start(Context context) {
        // Plain alias of initSdk, so it has the same null-context check.
        initSdk(context);
    }

    /**
     * 设置用户来源 (attribution)
     */
    public static void setSource(String srcPlat, String srcQid) {
        AdModule.setSource(srcPlat, srcQid);
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, AdConfig adType) {
        // Both null checks throw before AdModule is touched, so a rejected call changes no state.
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        if (adType == null) {
            throw new RuntimeException("WSSAdConfig is null, plz check.");
        }
        AdModule.init(context, new AdRuntimeConfig(context, adType));
    }

    public static void setLogParams(Map<String, String> params) {
        LogReporter.setParams(params);
    }

    public static void setLogTag(String tag) {
        LogReporter.setTag(tag);
    }

    public static void setLogExtras(Map<String, String> extras) {
        LogReporter.setExtras(extras);
    }

    /**
     * 设置渠道
     */
    public static void setChannel(Context context, String channel) {
        ChannelStore.setChannel(context, channel);
    }

    /**
     * 设置自定义参数
     */
    public static void putParam(String key, String value) {
        // Relies on a CustomParams being registered in ServiceLocator, which SdkBootstrap.initSdk
        // ensures.
        ServiceLocator.get(CustomParams.class).put(key, value);
    }

    /**
     * 初始化广告模块
     */
    public static void initSdk(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        AdModule.initSdk(context);
    }

    /**
     * 设置结果监听器
     */
    public static void setListener(ResultListener listener) {
        ResultNotifier.setListener(listener);
    }

    /**
     * Returns a hard-coded version string.
     */
    public static String getVersion() {
        return "1.3.159";
    }
}
