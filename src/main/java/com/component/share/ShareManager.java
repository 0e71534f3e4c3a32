/*
 * Holds the share configuration given to init in static fields and records that init ran.
 */
package com.component.share;

public class ShareManager {

    public static boolean isInit = false;

    public static ShareConfig CONFIG;

    public static void init(ShareConfig config) {
        isInit = true;
        CONFIG = config;
    }
}
