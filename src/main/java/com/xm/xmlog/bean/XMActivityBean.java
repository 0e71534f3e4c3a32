/*
 * Holds one activity log row. The Builder fills every field, and only actTime has a public setter,
 * which ActivityLogger uses to stamp a bean whose time is 0. XMAppLogUtil reads the getters into
 * the JSON it uploads, with actTime under "ts".
 */
package com.xm.xmlog.bean;

/**
 * One activity (campaign entry) log: which entry, activity and material, and whether it was
 * shown, clicked or closed.
 */
public class XMActivityBean {

    private String actentryid;
    private String entrytype;
    private String actid;
    private String subactid;
    private String materialid;
    private String type;
    /**
     * Milliseconds since the epoch; 0 means not yet stamped.
     */
    private long actTime;

    public String getActentryid() {
        return actentryid;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public String getActid() {
        return actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public String getMaterialid() {
        return materialid;
    }

    public String getType() {
        return type;
    }

    public long getActTime() {
        return actTime;
    }

    public void setActTime(long actTime) {
        this.actTime = actTime;
    }

    public static class Builder {
        /**
         * build returns this same bean, not a copy. Setters called after build still change it,
         * and two builds give one object.
         */
        private final XMActivityBean bean = new XMActivityBean();

        public Builder setActentryid(String v) {
            bean.actentryid = v;
            return this;
        }

        public Builder setEntrytype(String v) {
            bean.entrytype = v;
            return this;
        }

        public Builder setActid(String v) {
            bean.actid = v;
            return this;
        }

        public Builder setSubactid(String v) {
            bean.subactid = v;
            return this;
        }

        public Builder setMaterialid(String v) {
            bean.materialid = v;
            return this;
        }

        public Builder setType(String v) {
            bean.type = v;
            return this;
        }

        public Builder setActTime(long v) {
            bean.actTime = v;
            return this;
        }

        public XMActivityBean build() {
            return bean;
        }
    }
}
