package app.config;

import android.content.Context;

import com.my.sdk.core_framework.utils.text.StringUtils;
import app.util.MiscUtils;

/**
 * Process-wide copy of the settings, written by every SdkConfig setter; values stay at their
 * defaults until a setter is called.
 */
public class ConfigHolder {
    public static ConfigHolder instance;
    /**
     * Fallback for setStoreDir; it differs from SdkConfig's "ads_sdk" default, so the directory
     * name depends on which class was given the empty value.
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
     * online starts true, sdkVersionName starts empty and writeErrorToLocal starts false.
     */
    public ConfigHolder() {
        this.writeErrorToLocal = false;
        this.sdkVersionName = "";
        this.online = true;
    }

    public static ConfigHolder getInstance() {
        if (instance == null) {
            // The lock is taken only while no instance exists; the second check stops two threads
            // that both passed the first check from creating two holders.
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

    /**
     * Lowercased on the way in, e.g. "AbC" is stored as "abc".
     */
    public ConfigHolder setAdsQid(String adsQid) {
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
     * Writes the same field as setDebug; SdkConfig.setDebug goes through this one.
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

    /**
     * libraryPackageName is printed under the label currentLibraryPackageName, matching
     * SdkConfig.toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = MiscUtils.builder("CoreFrameworkDFTTSdkConfig{LOCAL_STORE_DIR='");
        MiscUtils.appendStringCharString(builder, this.localStoreDir, '\'', ", storeDir='");
        MiscUtils.appendStringCharString(builder, this.storeDir, '\'', ", debug=");
        builder.append(this.debug).append(", mContext=").append(this.context).append(", isWriteErrorToLocal=")
                .append(this.writeErrorToLocal).append(", sdkVersionName='");
        MiscUtils.appendStringCharString(builder, this.sdkVersionName, '\'', ", appId='");
        MiscUtils.appendStringCharString(builder, this.appId, '\'', ", appKey='");
        MiscUtils.appendStringCharString(builder, this.appKey, '\'', ", appQid='");
        MiscUtils.appendStringCharString(builder, this.appQid, '\'', ", adsQid='");
        MiscUtils.appendStringCharString(builder, this.adsQid, '\'', ", appTypeId='");
        MiscUtils.appendStringCharString(builder, this.appTypeId, '\'', ", softName='");
        MiscUtils.appendStringCharString(builder, this.softName, '\'', ", softType='");
        MiscUtils.appendStringCharString(builder, this.softType, '\'', ", currentLibraryPackageName='");
        return MiscUtils.appendStringAndTwoChars(builder, this.libraryPackageName, '\'', '}');
    }
}
