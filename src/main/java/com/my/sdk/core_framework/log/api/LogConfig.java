/*
 * Holds mutable logging settings with chainable setters: each config method sets one field and
 * returns the same instance, so calls can be strung together. By default logging is on, the prefix
 * is "STLOG" and the level is 1, with borders and class names off.
 */
package com.my.sdk.core_framework.log.api;

/**
 * Settings of LogUtils: whether to log, the tag prefix and the lowest level written.
 */
public class LogConfig {
    public boolean allowLog = true;
    public String tagPrefix = "STLOG";
    public boolean showBorders;
    public boolean allowClassName;
    public int level = 1;

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    public LogConfig configAllowClassName(boolean allowClassName) {
        this.allowClassName = allowClassName;
        return this;
    }

    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }
}
