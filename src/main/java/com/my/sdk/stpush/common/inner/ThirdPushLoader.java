package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;

/**
 * Picks the vendor push channel of this phone by its brand and loads its manager by class name
 * (so a build without that vendor's SDK still runs). Vendor channels have the source codes
 * 100 Xiaomi, 101 Huawei, 102 OPPO, 103 Meizu, 104 vivo; any other code is the normal channel.
 */
public class ThirdPushLoader {
    private static final String BASE = "com.my.sdk.stpush.support.control.";

    public static boolean isNormalCode(int code) {
        return code < 100 || code > 104;
    }

    /** The vendor source code for a phone brand, 0 when the brand has no vendor channel. */
    public static int codeOfBrand(String brand) {
        String b = brand == null ? "" : brand.toLowerCase(java.util.Locale.ROOT);
        if (b.contains("xiaomi") || b.contains("redmi")) return 100;
        if (b.contains("huawei") || b.contains("honor")) return 101;
        if (b.contains("oppo") || b.contains("realme") || b.contains("oneplus")) return 102;
        if (b.contains("meizu")) return 103;
        if (b.contains("vivo")) return 104;
        return 0;
    }

    public static IThirdPushManager getThirdPushManager(Context context) {
        String name;
        switch (codeOfBrand(Build.BRAND)) {
            case 100: name = BASE + "xm.XMPushManager"; break;
            case 101: name = BASE + "hw.HWPushManager"; break;
            case 102: name = BASE + "oppo.OppoPushManager"; break;
            case 103: name = BASE + "mz.MZPushManager"; break;
            case 104: name = BASE + "vivo.VivoPushManager"; break;
            default: return null;
        }
        try {
            IThirdPushManager manager = (IThirdPushManager) Class.forName(name).newInstance();
            return !ObjectUtils.isEmpty(context) && manager.isSupportDevice(context) ? manager : null;
        } catch (Throwable e) {
            LogUtils.e("no third push manager " + name + " " + e);
            return null;
        }
    }
}
