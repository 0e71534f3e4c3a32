package com.xm.xmcommon.business.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the common SDK. ep/dr mark that the server wants the parameters encrypted and
 * answers encrypted; no such server is reachable from here, so they are only recorded.
 */
public class XMRequestParams {

    String url;
    Map<String, String> paramMap = new HashMap<>();
    boolean post;
    boolean encryptParams;
    boolean decryptResponse;

    public static class Builder {
        private final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setParamMap(Map<String, String> map) {
            params.paramMap = map;
            return this;
        }

        public Builder post() {
            params.post = true;
            return this;
        }

        public Builder ep() {
            params.encryptParams = true;
            return this;
        }

        public Builder dr() {
            params.decryptResponse = true;
            return this;
        }

        public XMRequestParams build() {
            return params;
        }
    }
}
