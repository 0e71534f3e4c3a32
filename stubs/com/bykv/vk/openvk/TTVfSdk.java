// Stand-in for Pangle (CN) com.bykv.vk.openvk.TTVfSdk: not served by any registry. Keeps the last
// ad config the app hands it.
package com.bykv.vk.openvk;

public class TTVfSdk {

    private static TTVfConfig config;

    public static void updateAdConfig(TTVfConfig adConfig) {
        config = adConfig;
    }
}
