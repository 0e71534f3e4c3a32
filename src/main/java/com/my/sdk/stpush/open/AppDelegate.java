package com.my.sdk.stpush.open;

/**
 * The host app's delegate handed to STPushManager.setAppDelegate.
 */
public interface AppDelegate {
}
