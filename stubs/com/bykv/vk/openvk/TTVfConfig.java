// Stand-in for Pangle (CN) com.bykv.vk.openvk.TTVfConfig: not served by any registry. Carries the
// JSON data string the app builds (personal_ads_type).
package com.bykv.vk.openvk;

public class TTVfConfig {

    private final String data;

    private TTVfConfig(String data) {
        this.data = data;
    }

    public static class Builder {
        private String data;

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTVfConfig build() {
            return new TTVfConfig(data);
        }
    }
}
