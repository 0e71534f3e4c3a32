/*
 * Holds the SDK settings (context, local store directory, printer, log config and debug flag) in
 * one shared instance filled from a Builder. Builder.build does not create a new object: it
 * fetches the singleton and copies the builder's fields into it, so every build overwrites the
 * same config and returns it. The config keeps a reference to the builder it was loaded from.
 * setLocalStoreDir and setDebug write through to that builder, while setContext and setLogger
 * change only the config, so a later setBuilder or build replaces them with the builder's values.
 */
package app.sdk.config;

import android.content.Context;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;


public class SdkConfig {
    public static volatile SdkConfig instance;

    /**
     * Lazy singleton with double-checked locking; the volatile field lets other threads see the
     * fully built instance.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public  Builder builder;
    public Context context;
    // 本地存储目录
    public String localStoreDir;
    public Printer printer;
    public LogConfig logConfig;
    public boolean debug;

    public static void applyBuilder(SdkConfig config, Builder builder) {
        config.loadFromBuilder(builder);
    }

    /**
     * Copies every builder field, replacing all current values, including ones set directly; a
     * null builder throws here.
     */
    private void loadFromBuilder(Builder builder) {
        this.builder = builder;
        this.context = Builder.readContext(builder);
        this.localStoreDir = Builder.readLocalStoreDir(builder);
        this.debug = Builder.readDebug(builder);
        this.printer = Builder.readPrinter(builder);
        this.logConfig = Builder.readLogConfig(builder);
    }



    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
        this.loadFromBuilder(builder);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLogger(Printer printer, LogConfig logConfig) {
        this.printer = printer;
        this.logConfig = logConfig;
    }

    public void setLocalStoreDir(String localStoreDir) {
        // Requires a builder to be set, because the value is also written into it; with no builder
        // the write throws.
        Builder.writeLocalStoreDir(this.builder, localStoreDir);
        this.localStoreDir = localStoreDir;
    }

    /**
     * Works like setLocalStoreDir: the builder must exist because the flag is mirrored into it.
     */
    public void setDebug(boolean debug) {
        Builder.writeDebug(this.builder, debug);
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getLocalStoreDir() {
        return localStoreDir;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public Printer getPrinter() {
        return printer;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Printer and log config are not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("DFTTSdkConfig{builder=");
        builder.append(this.builder);
        builder.append(", context=");
        builder.append(context);
        builder.append(", localStoreDir='");
        builder.append(localStoreDir).append('\'').append(", isDebug=");
        return builder.append(debug).append('}').toString();
    }


    /**
     * 推荐构建器模式/生成器模式
     */
    public static class Builder {
        public Context context;
        // 本地存储目录
        public String localStoreDir;
        public Printer printer;
        public LogConfig logConfig;
        public boolean debug;

        /**
         * These static accessors take the builder explicitly and are how SdkConfig reads and
         * mirrors values; the write helpers return the value they wrote.
         */
        public static boolean writeDebug(Builder instance, boolean debug) {
            return instance.debug = debug;
        }

        public static String writeLocalStoreDir(Builder instance, String localStoreDir) {
            return instance.localStoreDir = localStoreDir;
        }

        public static Context readContext(Builder instance) {
            return instance.context;
        }

        public static String readLocalStoreDir(Builder instance) {
            return instance.localStoreDir;
        }

        public static boolean readDebug(Builder instance) {
            return instance.debug;
        }

        public static Printer readPrinter(Builder instance) {
            return instance.printer;
        }

        public static LogConfig readLogConfig(Builder instance) {
            return instance.logConfig;
        }


        /**
         * Each setter returns the builder itself so calls can be chained before build.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPrinterAndLogConfig(Printer printer, LogConfig logConfig) {
            this.printer = printer;
            this.logConfig = logConfig;
            return this;
        }

        public Builder setLocalStoreDir(String storageSdkDir) {
            this.localStoreDir = storageSdkDir;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Returns the shared SdkConfig, not a new one; building twice leaves both callers holding
         * the same object with the last builder's values.
         */
        public SdkConfig build() {
            SdkConfig config = SdkConfig.getInstance();
            applyBuilder(config, this);
            return config;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder().append("Builder{context=");
            builder.append(context);
            builder.append(", localStoreDir='");
            builder.append(localStoreDir).append('\'').append(", isDebug=");
            return builder.append(debug).append('}').toString();
        }
    }
}
