package com.xm.xmcommon.constants;

public class XMFlavorConstant {

    /**
     * This build is the domestic one.
     */
    public static boolean isOverseasFlavor() {
        return false;
    }
}
