/*
 * Validates a context and SdkConfig, then builds an SDK-side config from them and the logger and
 * gives it to CoreSdk. configure calls attach and then setupSdk; attach writes the context and
 * getSdkVersion's result into the SdkConfig, which mirrors them into the shared ConfigHolder.
 * setupSdk acts only on its first call, so setLogger must come before it. Timeouts and the retry
 * count are separate state, set by positive-only setters and restored by reset.
 */
package app.config;

import android.content.Context;

import app.sdk.CoreSdk;
import app.sdk.config.SdkConfig.Builder;
import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;
import com.my.sdk.core_framework.utils.ObjectUtils;

/**
 * Keeps network timeouts, a retry count and a logger, and passes an SdkConfig to CoreSdk once
 * through setupSdk.
 */
public abstract class ConfigBuilder {
    /**
     * reset restores these fallback values, and the setters keep the current value when given zero
     * or a negative number.
     */
    public static final int DEFAULT_MAX_RETRIES = 3;
    public static final long DEFAULT_TIMEOUT = 30000L;
    public Context context;
    public SdkConfig config;
    public LogConfig logConfig;
    public Printer printer;
    /**
     * setupSdk sets this after its first run, and nothing in this class clears it, so reset does
     * not allow a second hand-off to CoreSdk.
     */
    public boolean initialized = false;
    public boolean configured;
    public boolean enabled = true;
    public long connectTimeout = DEFAULT_TIMEOUT;
    public long readTimeout = DEFAULT_TIMEOUT;
    public long writeTimeout = DEFAULT_TIMEOUT;
    public int maxRetries = DEFAULT_MAX_RETRIES;

    public ConfigBuilder() {
    }

    /**
     * attach runs first because setupSdk reads context and config. If attach throws, no field has
     * been assigned and setupSdk never runs.
     */
    public ConfigBuilder configure(Context context, SdkConfig config) {
        attach(context, config);
        this.setupSdk();
        return this;
    }

    public ConfigBuilder attach(Context context, SdkConfig config) {
        if (ObjectUtils.isEmpty(context)) {
            throw new IllegalArgumentException("context can't be null!!!");
        } else if (ObjectUtils.isEmpty(config)) {
            throw new IllegalArgumentException("Config can't be null!!!");
        } else {
            this.context = context;
            config.setContext(this.context);
            // The SdkConfig stores getSdkVersion's result as its library package name and mirrors
            // it into ConfigHolder. The base method returns null, so any other value has to come
            // from a subclass override.
            config.setLibraryPackageName(this.getSdkVersion());
            this.config = config;
            // Reads CoreSdk.debugMode only at this moment; a later change is not seen unless
            // attach runs again.
            this.configured = CoreSdk.debugMode;
            return this;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public long getConnectTimeout() {
        return this.connectTimeout;
    }

    public long getReadTimeout() {
        return this.readTimeout;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public long getWriteTimeout() {
        return this.writeTimeout;
    }

    // Hands the configuration to the SDK only once.
    public void setupSdk() {
        if (!this.initialized) {
            Builder builder = new Builder();
            // This dereferences config, so attach must have run first. printer and logConfig are
            // read only here, so a setLogger call after the first setupSdk never reaches CoreSdk.
            Builder configBuilder = builder.setContext(this.context)
                    .setDebug(this.configured)
                    .setLocalStoreDir(this.config.getStoreDir())
                    .setPrinterAndLogConfig(this.printer, this.logConfig);
            CoreSdk.setConfig(configBuilder.build());
            this.initialized = true;
        }

    }

    public boolean isConfigured() {
        return this.configured;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only enabled, the three timeouts and the retry count go back to their defaults. Context,
     * config, the logger and the initialized and configured flags stay as they are.
     */
    public ConfigBuilder reset() {
        this.enabled = true;
        this.connectTimeout = DEFAULT_TIMEOUT;
        this.readTimeout = DEFAULT_TIMEOUT;
        this.writeTimeout = DEFAULT_TIMEOUT;
        this.maxRetries = DEFAULT_MAX_RETRIES;
        return this;
    }

    public ConfigBuilder setWriteTimeout(long timeout) {
        // A value that is not positive is ignored: setWriteTimeout(0) after setWriteTimeout(5000)
        // leaves 5000. The connect and read timeouts and setMaxRetries follow the same rule.
        if (timeout > 0L) {
            this.writeTimeout = timeout;
        }
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setConnectTimeout(long timeout) {
        if (timeout > 0L) {
            this.connectTimeout = timeout;
        }
        return this;
    }

    public ConfigBuilder setMaxRetries(int maxRetries) {
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
        return this;
    }

    /**
     * The lifecycle and logging hooks have empty bodies and do nothing unless a subclass overrides
     * them.
     */
    public void onStart() {
    }

    public void logInfo(String msg) {
    }

    public void logDebug(String... msgs) {
    }

    public void logWarning(String msg) {
    }

    public void logError(String... msgs) {
    }

    public void logVerbose(String... msgs) {
    }

    public String getSdkVersion() {
        return null;
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public ConfigBuilder setLogger(Printer printer, LogConfig config) {
        this.printer = printer;
        this.logConfig = config;
        return this;
    }

    public SdkConfig getConfig() {
        return this.config;
    }

    public ConfigBuilder setReadTimeout(long timeout) {
        if (timeout > 0L) {
            this.readTimeout = timeout;
        }
        return this;
    }
}
