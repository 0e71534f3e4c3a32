/*
 * Holds one process-wide copy of the SDK identity and storage settings, reached through
 * getInstance, and SdkConfig's setters write into it as they are called. Its getters and setters
 * are plain field access, with two exceptions: setAdsQid lowercases its value, and setStoreDir
 * substitutes a default for an empty value. Setters return the holder so calls can be chained, and
 * toString renders every field on one line.
 */
package app.config;

import android.content.Context;

import com.my.sdk.core_framework.utils.text.StringUtils;

public class ConfigHolder {
    /**
     * Because the field is volatile, the unsynchronized first null check in getInstance sees a
     * fully constructed object when another thread has published it.
     */
    public static volatile ConfigHolder instance;
    /**
     * setStoreDir falls back to localStoreDir when given an empty value, and storeDir starts out
     * equal to it.
     */
    public String localStoreDir = "my_sdk";
    public String storeDir = "my_sdk";
    public boolean debug;
    public Context context;
    public boolean writeErrorToLocal;
    public String sdkVersionName;
    public String appId;
    public String appKey;
    public String appQid;
    public String adsQid;
    public String appTypeId;
    public String softName;
    public String softType;
    public boolean online;
    public String libraryPackageName;

    /**
     * debug, context and the identity strings start at Java defaults. Only writeErrorToLocal,
     * sdkVersionName and online get explicit starting values here.
     */
    public ConfigHolder() {
        this.writeErrorToLocal = false;
        this.sdkVersionName = "";
        this.online = true;
    }

    public static ConfigHolder getInstance() {
        // This is double-checked locking. The outer check skips the lock once an instance exists,
        // and the inner check stops two threads that both saw null from creating two holders.
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }

        return instance;
    }

    public String getStoreDir() {
        return this.storeDir;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean getOnline() {
        return this.online;
    }

    public boolean isWriteErrorToLocal() {
        return this.writeErrorToLocal;
    }

    public ConfigHolder setWriteErrorToLocal(boolean writeErrorToLocal) {
        this.writeErrorToLocal = writeErrorToLocal;
        return this;
    }

    public ConfigHolder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ConfigHolder setAdsQid(String adsQid) {
        // StringUtils.lowerCase is applied here too, so a value set directly on the holder is
        // lowercased in the same way as one passed through SdkConfig.
        this.adsQid = StringUtils.lowerCase(adsQid);
        return this;
    }

    public ConfigHolder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getAdsQid() {
        return this.adsQid;
    }

    public ConfigHolder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return this.appId;
    }

    public ConfigHolder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * This writes the same field as setDebug, and SdkConfig.setDebug calls this one.
     */
    public ConfigHolder setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public ConfigHolder setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public ConfigHolder setAppQid(String appQid) {
        this.appQid = appQid;
        return this;
    }

    public String getAppQid() {
        return this.appQid;
    }

    public ConfigHolder setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    public String getAppTypeId() {
        return this.appTypeId;
    }

    public ConfigHolder setLibraryPackageName(String packageName) {
        this.libraryPackageName = packageName;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public String getLibraryPackageName() {
        return this.libraryPackageName;
    }

    public ConfigHolder setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
        return this;
    }

    public ConfigHolder setSoftName(String softName) {
        this.softName = softName;
        return this;
    }

    public ConfigHolder setSoftType(String softType) {
        this.softType = softType;
        return this;
    }

    public ConfigHolder setStoreDir(String storeDir) {
        // When StringUtils.isEmpty reports the input empty, storeDir becomes localStoreDir
        // ("my_sdk"). When the call comes from SdkConfig, the empty case has already been replaced
        // there, so the holder receives that class's fallback instead.
        if (StringUtils.isEmpty(storeDir)) {
            storeDir = this.localStoreDir;
        }

        this.storeDir = storeDir;
        return this;
    }

    public String getSdkVersionName() {
        return this.sdkVersionName;
    }

    public String getSoftName() {
        return this.softName;
    }

    public String getSoftType() {
        return this.softType;
    }

    @Override
    public String toString() {
        // The field labels are fixed text and do not follow renames, and null fields print as
        // "null" through StringBuilder.append.
        StringBuilder builder = new StringBuilder().append("CoreFrameworkDFTTSdkConfig{LOCAL_STORE_DIR='");
        builder.append(this.localStoreDir).append('\'').append(", storeDir='");
        builder.append(this.storeDir).append('\'').append(", debug=");
        builder.append(this.debug).append(", mContext=").append(this.context).append(", isWriteErrorToLocal=")
                .append(this.writeErrorToLocal).append(", sdkVersionName='");
        builder.append(this.sdkVersionName).append('\'').append(", appId='");
        builder.append(this.appId).append('\'').append(", appKey='");
        builder.append(this.appKey).append('\'').append(", appQid='");
        builder.append(this.appQid).append('\'').append(", adsQid='");
        builder.append(this.adsQid).append('\'').append(", appTypeId='");
        builder.append(this.appTypeId).append('\'').append(", softName='");
        builder.append(this.softName).append('\'').append(", softType='");
        builder.append(this.softType).append('\'').append(", currentLibraryPackageName='");
        return builder.append(this.libraryPackageName).append('\'').append('}').toString();
    }
}
