/*
 * A fluent holder: each setter stores one value and returns this so calls can be chained, and each
 * getter returns the stored value unchanged. String fields start empty and customParams starts as
 * a DefaultCustomParams, so an unset value reads as empty or default. The fraud config has no
 * default and reads as null until it is set. No setter checks its argument, so passing null
 * replaces the default.
 */
package com.xm.xmcommon;

import ads.core.component.info.CustomParams;
import ads.core.component.info.DefaultCustomParams;
import app.antifraud.FraudConfig;

/**
 * What the app hands the common SDK at preInit: its ids, the user source, and where logs go.
 */
public class XMCommonConfig {

    private String appQid = "";
    private String appVer = "";
    private String appVerInt = "";
    private String appTypeId = "";
    private String logUrl = "";
    /**
     * False until setLogEnable(true) is called.
     */
    private boolean logEnable;
    /**
     * Replaced outright by setCustomParams; a null argument stores null here, not the default.
     */
    private CustomParams customParams = new DefaultCustomParams();
    private String oaidCertUrl = "";
    private FraudConfig shuMeiParamConfig;

    public String getOaidCertUrl() {
        return oaidCertUrl;
    }

    /**
     * The Shumei device-fingerprint account (organization, app id, keys); null leaves it off.
     */
    public XMCommonConfig setShuMeiParamConfig(FraudConfig shuMeiParamConfig) {
        this.shuMeiParamConfig = shuMeiParamConfig;
        return this;
    }

    public FraudConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    /**
     * Stored as given, with no trimming or validation.
     */
    public XMCommonConfig setAppQid(String appQid) {
        this.appQid = appQid;
        return this;
    }

    public String getAppQid() {
        return appQid;
    }

    public XMCommonConfig setAppVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public String getAppVer() {
        return appVer;
    }

    public XMCommonConfig setAppVerInt(String appVerInt) {
        this.appVerInt = appVerInt;
        return this;
    }

    public String getAppVerInt() {
        return appVerInt;
    }

    public XMCommonConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    /**
     * Where logs are posted; empty keeps them in the local store only.
     */
    public XMCommonConfig setLogUrl(String logUrl) {
        this.logUrl = logUrl;
        return this;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public XMCommonConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public XMCommonConfig setCustomParams(CustomParams customParams) {
        this.customParams = customParams;
        return this;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }
}
