// Stand-in for GDT (Tencent Ads SDK) com.qq.e.comm.managers.setting.GlobalSetting: not served by
// any registry. Keeps the privacy-strategy flag the app sets (personalised ads on/off).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static boolean agreePrivacyStrategy = true;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
