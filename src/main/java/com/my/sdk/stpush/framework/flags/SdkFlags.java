package com.my.sdk.stpush.framework.flags;

/**
 * Feature flags of the SDK's requests.
 */
public class SdkFlags {
    /** Whether the app runs in the Cantonese edition: "0", it has none. */
    public static String getIsYueyu() {
        return "0";
    }
}
