/*
 * Carries the app id, secret, token, server URL and region on top of the Type fields, with static
 * checks that decide whether a config is usable. Every check treats an empty config as missing,
 * and ObjectUtils.trimToEmptyNull decides whether each string is blank. Parcelling writes the Type
 * part first and then the five strings in an order that the Parcel constructor repeats.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.sdk.core_framework.utils.ObjectUtils;

public class PushConfig extends Type {


    public String appToken;
    public String appId;
    public String appSecret;
    public String serverUrl;
    public String region;

    public PushConfig() {
    }

    /**
     * True for an empty config; otherwise the blankness of the app id decides.
     */
    public static boolean isAppIdEmpty(PushConfig config) {
        if (ObjectUtils.isEmpty(config)) {
            return true;
        }
        return ObjectUtils.trimToEmptyNull(config.getAppId());
    }

    /**
     * True for an empty config or when isAppIdEmpty holds.
     */
    public static boolean isAppIdMissing(PushConfig config) {
        return ObjectUtils.isEmpty(config) || isAppIdEmpty(config);
    }

    /**
     * True when the config is empty or any one of server URL, secret or token is blank. The app id
     * and region are not checked here, so a config can pass this and still fail isAppIdMissing.
     */
    public static boolean isCredentialMissing(PushConfig config) {
        return ObjectUtils.isEmpty(config) || ObjectUtils.trimToEmptyNull(config.getServerUrl())
                || ObjectUtils.trimToEmptyNull(config.getAppSecret())
                || ObjectUtils.trimToEmptyNull(config.getAppToken());
    }

    /**
     * Does nothing for an empty config; otherwise stores an empty string, not null, as the app id.
     */
    public static void clearAppId(PushConfig config) {
        if (ObjectUtils.isEmpty(config)) {
            return;
        }
        config.setAppId("");
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getRegion() {
        return this.region;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getAppToken() {
        return this.appToken;
    }

    public int describeContents() {
        return 0;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // The order appId, appSecret, appToken, serverUrl, region must match the Parcel
        // constructor.
        parcel.writeString(this.appId);
        parcel.writeString(this.appSecret);
        parcel.writeString(this.appToken);
        parcel.writeString(this.serverUrl);
        parcel.writeString(this.region);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public PushConfig(Parcel in) {
        super(in);

        this.appId = in.readString();
        this.appSecret = in.readString();
        this.appToken = in.readString();
        this.serverUrl = in.readString();
        this.region = in.readString();
    }

    public static final Parcelable.Creator<PushConfig> CREATOR = new Parcelable.Creator<PushConfig>() {
        @Override
        public PushConfig createFromParcel(Parcel source) {
            return new PushConfig(source);
        }

        @Override
        public PushConfig[] newArray(int size) {
            return new PushConfig[size];
        }
    };

}
