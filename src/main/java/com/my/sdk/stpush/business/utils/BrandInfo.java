package com.my.sdk.stpush.business.utils;

import android.os.Build;

/**
 * The phone's brand.
 */
public class BrandInfo {
    private static final BrandInfo INSTANCE = new BrandInfo();

    public static BrandInfo getInstance() {
        return INSTANCE;
    }

    public String getBrand() {
        return Build.BRAND;
    }
}
