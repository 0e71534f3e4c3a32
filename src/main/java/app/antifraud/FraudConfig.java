/*
 * Plain mutable holder for the settings that SmDeviceIdSdk.init copies into the library's
 * SmOption. Fields are public and also reachable through getters and setters, and nothing is
 * validated on the way in. init reads the fields when it runs, so later changes are not picked up
 * by that call.
 */
package app.antifraud;

import java.util.Set;

public class FraudConfig {

    /**
     * init reads host only when device matching is requested. It uses host as the base for paths
     * that already start with '/', so a host ending in '/' gives '//', and a null host gives the
     * text null/v3/....
     */
    public String host;

    /**
     * 设备标识服务的id
     */
    public String organization;

    /**
     * 设备标识服务对应的app标识
     */
    public String appId;

    /**
     * 设备标识服务Device加密公钥
     */
    public String publicKey;

    /**
     * 设备标识服务Ainfo加密公钥
     */
    public String ainfoKey;

    /**
     * 设备标识服务中，SDK不需要进行采集的数据。
     */
    public Set<String> notCollect;

    /**
     * 渠道标识
     */
    public String channel;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * init skips a null key, an empty key or the literal text "null", and leaves the public key
     * option unset.
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAinfoKey() {
        return ainfoKey;
    }

    /**
     * Same rule as publicKey: init ignores null, empty or "null" values.
     */
    public void setAinfoKey(String ainfoKey) {
        this.ainfoKey = ainfoKey;
    }

    public Set<String> getNotCollect() {
        return notCollect;
    }

    /**
     * init does not pass on a null or empty set.
     */
    public void setNotCollect(Set<String> notCollect) {
        this.notCollect = notCollect;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * init passes the channel through unchanged, even when it is null.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
