/*
 * Holds one analytics event: four event fields, four value fields and a time. AppEventLogDao
 * stores these fields one to one in columns and reads them back. Instances are made through the
 * nested Builder, which keeps its own copy of each field and copies them all into its bean on
 * build().
 */
package com.xm.xmlog.bean;

public class XMEventBean {

    public String event1;
    public String event2;
    public String event3;
    public String event4;
    /**
     * AppEventLogDao passes this to Date as milliseconds when it formats the date column. It stays
     * 0 when the builder never sets it.
     */
    public long eventTime;
    public String value1;
    public String value2;
    public String value3;
    public String value4;

    /**
     * The only setter on the bean itself, so a caller can restamp the time after build().
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEvent1() {
        return event1;
    }

    public String getEvent2() {
        return event2;
    }

    public String getEvent3() {
        return event3;
    }

    public String getEvent4() {
        return event4;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    /**
     * Private, so outside code can get instances only through Builder.
     */
    private XMEventBean() {
    }

    public static class Builder {
        /**
         * Created once in the constructor, so every build() on the same Builder returns this same
         * object. Building again after more setter calls overwrites the fields of the bean that
         * was already handed out.
         */
        public final XMEventBean bean;
        public String event1;
        public String event2;
        public String event3;
        public String event4;
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public long eventTime;

        public Builder() {
            bean = new XMEventBean();
        }

        /**
         * Copies every field, nulls and a zero time included, so a builder field that was never
         * set clears the matching field on the bean.
         */
        public XMEventBean build() {
            bean.event1 = event1;
            bean.event2 = event2;
            bean.event3 = event3;
            bean.event4 = event4;
            bean.value1 = value1;
            bean.value2 = value2;
            bean.value3 = value3;
            bean.value4 = value4;
            bean.eventTime = eventTime;
            return bean;
        }

        public Builder setEvent1(String event1) {
            this.event1 = event1;
            return this;
        }

        public Builder setEvent2(String event2) {
            this.event2 = event2;
            return this;
        }

        public Builder setEvent3(String event3) {
            this.event3 = event3;
            return this;
        }

        public Builder setEvent4(String event4) {
            this.event4 = event4;
            return this;
        }

        public Builder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder setValue1(String value1) {
            this.value1 = value1;
            return this;
        }

        public Builder setValue2(String value2) {
            this.value2 = value2;
            return this;
        }

        public Builder setValue3(String value3) {
            this.value3 = value3;
            return this;
        }

        public Builder setValue4(String value4) {
            this.value4 = value4;
            return this;
        }
    }
}
