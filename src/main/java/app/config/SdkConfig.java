/*
 * An abstract per-caller configuration: each setter stores its value locally and also forwards it
 * to the shared ConfigHolder. The holder therefore tracks the latest value from any SdkConfig
 * instance, while each instance keeps its own copy for its getters. The constructor fills
 * sdkVersionName from the subclass's resolveSdkVersion and pushes it to the holder.
 * ConfigBuilder.attach sets the context and library package name, and ConfigBuilder reads
 * getStoreDir when it hands settings to CoreSdk.
 */
package app.config;

import android.content.Context;

import com.my.sdk.core_framework.utils.text.StringUtils;

public abstract class SdkConfig {
    public boolean debug;
    public Context context;
    public String appId;
    public String appKey;
    public String appQid;
    public String adsQid;
    public String appTypeId;
    public String softName;
    public String softType;
    public String currentLibraryPackageName;
    public String sdkVersionName = "";
    /**
     * setStoreDir uses localStoreDir as its fallback. Its default differs from ConfigHolder's, and
     * this one wins whenever the store directory is set through this class.
     */
    public String localStoreDir = "ads_sdk";
    public String storeDir = "ads_sdk";
    public ConfigHolder configHolder = ConfigHolder.getInstance();
    public boolean isWriteErrorToLocal = false;

    public SdkConfig() {
        // resolveSdkVersion runs during construction, before any subclass field initializers, so
        // an override must not depend on subclass fields.
        this.sdkVersionName = resolveSdkVersion();
        if (this.configHolder == null) {
            this.configHolder = ConfigHolder.getInstance();
        }

        this.configHolder.setSdkVersionName(this.sdkVersionName);
    }

    public SdkConfig setDebug(boolean debug) {
        this.debug = debug;
        this.configHolder.setDebugEnabled(debug);
        return this;
    }

    public SdkConfig setAdsQid(String adsQid) {
        // The value is lowercased before it is stored and forwarded, and ConfigHolder.setAdsQid
        // applies the same call again.
        this.adsQid = StringUtils.lowerCase(adsQid);
        this.configHolder.setAdsQid(this.adsQid);
        return this;
    }

    public SdkConfig setAppId(String appId) {
        this.appId = appId;
        this.configHolder.setAppId(this.appId);
        return this;
    }

    public SdkConfig setAppKey(String key) {
        this.appKey = key;
        this.configHolder.setAppKey(this.appKey);
        return this;
    }

    /**
     * This always routes through transformQid. transformQid returns its input in this class, so
     * the result equals setAppQid(qid, false) unless a subclass overrides it.
     */
    public SdkConfig setAppQidEncoded(String appQid) {
        return this.setAppQid(appQid, true);
    }

    public SdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        this.configHolder.setAppTypeId(this.appTypeId);
        return this;
    }

    public SdkConfig setLibraryPackageName(String packageName) {
        this.currentLibraryPackageName = packageName;
        this.configHolder.setLibraryPackageName(this.currentLibraryPackageName);
        return this;
    }

    public SdkConfig setSoftName(String softName) {
        this.softName = softName;
        this.configHolder.setSoftName(this.softName);
        return this;
    }

    public SdkConfig setSoftType(String softType) {
        this.softType = softType;
        this.configHolder.setSoftType(this.softType);
        return this;
    }

    public SdkConfig setStoreDir(String storeDir) {
        // When StringUtils.isEmpty reports the input empty, localStoreDir ("ads_sdk") is stored
        // here and the same value is forwarded. The holder therefore gets "ads_sdk" rather than
        // its own "my_sdk" fallback.
        if (StringUtils.isEmpty(storeDir)) {
            storeDir = this.localStoreDir;
        }

        this.storeDir = storeDir;
        this.configHolder.setStoreDir(this.storeDir);
        return this;
    }

    public abstract String resolveSdkVersion();

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppTypeId() {
        return this.appTypeId;
    }

    /**
     * With the flag false the id is stored exactly as given. With it true, transformQid decides
     * the stored value, and the holder receives that same value.
     */
    public SdkConfig setAppQid(String qid, boolean removeWhiteSpace) {
        if (removeWhiteSpace) {
            qid = this.transformQid(qid);
        }

        this.appQid = qid;
        this.configHolder.setAppQid(this.appQid);
        return this;
    }

    public String getAppQid() {
        return this.appQid;
    }

    public String getAdsQid() {
        return this.adsQid;
    }

    public String transformQid(String qid) {
        return qid;
    }

    public Context getContext() {
        return this.context;
    }

    public ConfigHolder getConfigHolder() {
        return this.configHolder;
    }

    public String getLibraryPackageName() {
        return this.currentLibraryPackageName;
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

    public String getStoreDir() {
        return this.storeDir;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isWriteErrorToLocal() {
        return this.isWriteErrorToLocal;
    }

    public SdkConfig setWriteErrorToLocal(boolean onLocal) {
        this.isWriteErrorToLocal = onLocal;
        this.configHolder.setWriteErrorToLocal(this.isWriteErrorToLocal);
        return this;
    }

    /**
     * The context is forwarded too. ConfigBuilder.attach calls this with the context it has just
     * checked.
     */
    public SdkConfig setContext(Context context) {
        this.context = context;
        this.configHolder.setContext(this.context);
        return this;
    }

    @Override
    public String toString() {
        // This uses the same fixed-label layout as ConfigHolder.toString but reads this instance's
        // fields, which can differ from the holder's after another SdkConfig has written to it.
        StringBuilder builder = new StringBuilder().append("CoreFrameworkDFTTSdkConfig{LOCAL_STORE_DIR='");
        builder.append(this.localStoreDir).append('\'').append(", storeDir='");
        builder.append(this.storeDir).append('\'').append(", debug=");
        builder.append(this.debug).append(", mContext=").append(this.context).append(", isWriteErrorToLocal=")
                .append(this.isWriteErrorToLocal).append(", sdkVersionName='");
        builder.append(this.sdkVersionName).append('\'').append(", appId='");
        builder.append(this.appId).append('\'').append(", appKey='");
        builder.append(this.appKey).append('\'').append(", appQid='");
        builder.append(this.appQid).append('\'').append(", adsQid='");
        builder.append(this.adsQid).append('\'').append(", appTypeId='");
        builder.append(this.appTypeId).append('\'').append(", softName='");
        builder.append(this.softName).append('\'').append(", softType='");
        builder.append(this.softType).append('\'').append(", currentLibraryPackageName='");
        return builder.append(this.currentLibraryPackageName).append('\'').append('}').toString();
    }
}
