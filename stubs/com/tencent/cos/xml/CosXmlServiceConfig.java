// Stand-in for the Tencent COS SDK (not served): the service's region and flags.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public final String region;
    public final boolean debuggable;
    public final boolean https;

    CosXmlServiceConfig(Builder b) {
        region = b.region;
        debuggable = b.debuggable;
        https = b.https;
    }

    public static class Builder {
        private String region = "";
        private boolean debuggable;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
