/*
 * Mutable holder of share ids built by chaining. instance() returns a new object on each call, and
 * each setter stores its value and returns the same object.
 */
package com.component.share;

/**
 * QQ / WeChat share credentials handed to ShareManager.init.
 */
public class ShareConfig {

    public String qqId;
    public String wxId;
    public String wxSecret;

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig qqId(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public ShareConfig wxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public ShareConfig wxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }
}
