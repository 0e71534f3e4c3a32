/*
 * Holds the process-wide SDK configuration and applies it once: setConfig keeps the first non-null
 * SdkConfig and passes its debug flag, context, local store directory, printer and log config to
 * configure, which drives the shared SdkManager.
 */
package app.sdk;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

import app.sdk.config.SdkConfig;
import app.sdk.config.SdkManager;

public class CoreSdk {
    public static boolean initialized = false;
    /** Whether the SDKs configured through ConfigBuilder run in debug mode. */
    public static boolean debugMode = false;

    public static  SdkConfig config;

    public static SdkManager getManager() {
        return SdkManager.getInstance();
    }

    public static void setConfig(SdkConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("DFTTSdkConfig configuration can not be initialized with null");
        }
        // Only the first config is kept; later calls with a different config are ignored without
        // error.
        if (CoreSdk.config == null) {
            CoreSdk.config = config;
            configure(CoreSdk.config.isDebug(), CoreSdk.config.getContext(), CoreSdk.config.getLocalStoreDir()
                    , CoreSdk.config.getPrinter(), CoreSdk.config.getLogConfig());
            LogUtils.d("configuration>>" + CoreSdk.config);
        }
    }


    public static void configure(boolean DEBUG, Context context, String sdkName, Printer printer, LogConfig logConfig) {
        // Order matters: the name and log flag are set before start, because start reads the log
        // flag while setting up logging. The local store directory from the config arrives here as
        // the SDK directory name.
        SdkManager.getInstance().setSdkName(context, sdkName);
        SdkManager.getInstance().setAllowLog(DEBUG);
        SdkManager.getInstance().start(context, printer, logConfig);
    }

}
